/*
 * Maps a category name to a drawable resource ID by substring matching, and falls back to a random
 * generic image when no keyword matches. getCategoryImage tests keywords in a fixed order and
 * returns on the first hit. It calls getRandomCategoryImage only from its final branch. Neither
 * method keeps state between calls.
 */
package com.melvirio.et.utils;

import com.melvirio.et.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryImageUtil {


    /**
     * Matching uses case-sensitive String.contains, so "Accounting" misses the "accounting" branch
     * and gets a random image. A null name throws NullPointerException at the first test. The
     * first matching branch wins, so "car repair" returns the car image rather than the repair
     * image.
     */
    public static int getCategoryImage(String categoryName) {

        if(categoryName.contains("accounting")) {
            return R.drawable.category_accounting;
        } else if(categoryName.contains("advertising")) {
            return R.drawable.category_advertising;
        } else if(categoryName.contains("announcements")) {
            return R.drawable.category_announcements;
        } else if(categoryName.contains("agriculture")) {
            // Some keywords share one drawable: agriculture and gardening, car and vehicles, and
            // chemical and medical each return the same image.
            return R.drawable.category_gardening;
        } else if(categoryName.contains("bank")) {
            return R.drawable.category_bank;
        } else if(categoryName.contains("building")) {
            return R.drawable.category_buildings;
        } else if(categoryName.contains("car")) {
            return R.drawable.category_car;
        } else if(categoryName.contains("chemical")) {
            return R.drawable.category_chemical;
        } else if(categoryName.contains("cleaning")) {
            return R.drawable.category_clean;
        } else if(categoryName.contains("computers")) {
            return R.drawable.category_computer;
        } else if(categoryName.contains("construction")) {
            return R.drawable.category_construction;
        } else if(categoryName.contains("consultancy")) {
            return R.drawable.category_consultancy;
        } else if(categoryName.contains("education")) {
            return R.drawable.category_education;
        } else if(categoryName.contains("electronics")) {
            return R.drawable.category_electronics;
        } else if(categoryName.contains("energy")) {
            return R.drawable.category_energy_power;
        } else if(categoryName.contains("engineering")) {
            return R.drawable.category_engineering;
        } else if(categoryName.contains("telecom")) {
            return R.drawable.cattegory_telecom;
        } else if(categoryName.contains("food")) {
            return R.drawable.category_food;
        } else if(categoryName.contains("furniture")) {
            return R.drawable.category_furniture;
        } else if(categoryName.contains("gardening")) {
            return R.drawable.category_gardening;
        } else if(categoryName.contains("health")) {
            return R.drawable.category_health;
        } else if(categoryName.contains("travel")) {
            return R.drawable.category_travel;
        } else if(categoryName.contains("it ")) {
            return R.drawable.category_it;
        } else if(categoryName.contains("machine")) {
            return R.drawable.category_machine;
        } else if(categoryName.contains("repair")) {
            return R.drawable.category_repair;
        } else if(categoryName.contains("medical")) {
            return R.drawable.category_chemical;
        } else if(categoryName.contains("network")) {
            return R.drawable.category_networking;
        } else if(categoryName.contains("printing")) {
            return R.drawable.category_printing;
        } else if(categoryName.contains("safety")) {
            return R.drawable.category_safety;
        } else if(categoryName.contains("sport")) {
            return R.drawable.category_sports;
        } else if(categoryName.contains("wood")) {
            return R.drawable.category_wood;
        } else if(categoryName.contains("vehicles")) {
            return R.drawable.category_car;
        } else {
            // Unmatched names get a random image, so the same name can map to different images on
            // different calls.
            return getRandomCategoryImage();
        }
    }


    public static int getRandomCategoryImage() {
        List<Integer> categoryImages = new ArrayList<>();
        categoryImages.add(R.drawable.category_random1);
        categoryImages.add(R.drawable.category_random2);
        categoryImages.add(R.drawable.category_random3);
        categoryImages.add(R.drawable.category_random4);
        categoryImages.add(R.drawable.category_random5);

        // nextInt(5) returns 0 to 4, so each of the five generic images can be returned.
        return categoryImages.get(new Random().nextInt(categoryImages.size()));
    }
}
