/*
 * Picks one of fifteen category background colour resources at random. The list is rebuilt and a
 * new Random is created on each call, so nothing is shared between calls.
 */
package com.melvirio.et.utils;

import com.melvirio.et.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CategoryColorUtil {

    public static int getRandomCategoryColor() {
        List<Integer> colorCollection = new ArrayList<>();
        colorCollection.add(R.color.category_random_bg_color_1);
        colorCollection.add(R.color.category_random_bg_color_2);
        colorCollection.add(R.color.category_random_bg_color_3);
        colorCollection.add(R.color.category_random_bg_color_4);
        colorCollection.add(R.color.category_random_bg_color_5);
        colorCollection.add(R.color.category_random_bg_color_6);
        colorCollection.add(R.color.category_random_bg_color_7);
        colorCollection.add(R.color.category_random_bg_color_8);
        colorCollection.add(R.color.category_random_bg_color_9);
        colorCollection.add(R.color.category_random_bg_color_10);
        colorCollection.add(R.color.category_random_bg_color_11);
        colorCollection.add(R.color.category_random_bg_color_12);
        colorCollection.add(R.color.category_random_bg_color_13);
        colorCollection.add(R.color.category_random_bg_color_14);
        colorCollection.add(R.color.category_random_bg_color_15);

        // nextInt(15) yields 0 to 14, so every entry can be chosen. The result is an R.color
        // resource ID, not a packed colour value.
        return colorCollection.get(new Random().nextInt(colorCollection.size()));
}
}
