package com.melvirio.et.data.callbacks;

import com.melvirio.et.models.Category;

import java.util.ArrayList;

/**
 * A reply that lists categories: Gson fills items from the "items" key, and items stays null when
 * that key is absent.
 */
public class CategoriesCallback extends MessageCallback {

    private ArrayList<Category> items;

    public ArrayList<Category> getItems() {
        return items;
    }
}
