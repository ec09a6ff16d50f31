/*
 * Writes tenders and categories into SimpleNoSQL buckets, one entity per object, keyed by the
 * object's id as a string. Each method builds a NoSQLEntity for its bucket, attaches the object
 * and saves it; cacheFavorite also shows a confirmation toast.
 */
package com.melvirio.et.utils;

import android.content.Context;
import android.widget.Toast;

import com.colintmiller.simplenosql.NoSQL;
import com.colintmiller.simplenosql.NoSQLEntity;
import com.melvirio.et.models.Category;
import com.melvirio.et.models.Tender;

public class CacheUtil {

    /**
     * SettingsFragment deletes the TENDERS_CACHE and CATEGORY_CACHE buckets on logout.
     */
    public static final String FAVORITES_CACHE = "favorites";
    public static final String TENDERS_CACHE = "tenders";
    public static final String CATEGORY_CACHE = "categories";


    public static void cacheFavorite(Context context, Tender tender) {
        // Concatenating with "" turns the numeric id into the string key the entity needs, e.g. id
        // 42 becomes "42"; a tender saved both as favorite and as cached tender lives in two
        // buckets under the same key.
        NoSQLEntity<Tender> tenderNoSQLEntity = new NoSQLEntity<>(FAVORITES_CACHE, ""+tender.getId());
        tenderNoSQLEntity.setData(tender);
        NoSQL.with(context).using(Tender.class).save(tenderNoSQLEntity);
        Toast.makeText(context, "Added to my favorites", Toast.LENGTH_LONG).show();
    }

    public static void cacheTender(Context context, Tender tender) {
        NoSQLEntity<Tender> tenderNoSQLEntity = new NoSQLEntity<>(TENDERS_CACHE, ""+tender.getId());
        tenderNoSQLEntity.setData(tender);
        NoSQL.with(context).using(Tender.class).save(tenderNoSQLEntity);
    }

    public static void cacheTenderCategory(Context context, Category category) {
        NoSQLEntity<Category> categoryNoSQLEntity = new NoSQLEntity<>(CATEGORY_CACHE, ""+category.getId());
        categoryNoSQLEntity.setData(category);
        NoSQL.with(context).using(Category.class).save(categoryNoSQLEntity);
    }


}
