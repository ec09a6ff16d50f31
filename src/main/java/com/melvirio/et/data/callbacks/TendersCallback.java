/*
 * A reply that lists tenders: Gson fills items from the "items" key, and items is null when that
 * key is missing.
 */
package com.melvirio.et.data.callbacks;

import com.melvirio.et.models.Tender;

import java.util.ArrayList;

public class TendersCallback extends MessageCallback {

    private ArrayList<Tender> items;

    public ArrayList<Tender> getItems() {
        return items;
    }
}
