/*
 * Keeps two private SharedPreferences files. The "user" file holds the signed-in user's id, login
 * flag, name, contact details and tokens, each read back with a fixed default when absent. The
 * "categories" file holds a list of names stored as numbered string slots "1" to N, a count under
 * "categories_count", and a reverse entry from each name to its slot number. saveCategory appends
 * by raising the count, deleteCategory empties a slot, and getCategories reads slots 1 to count
 * back in order. deleteAllSharedPrefs wipes both files.
 */
package com.melvirio.et.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Simple utility class for storing user data and categories in shared preferences
 */
public class SharedPreferenceUtil {

    private static String CATEGORY_PREFERENCE = "categories";
    private static String CATEGORY_COUNT = "categories_count";

    /**
     * Only a cached handle: each method reassigns it from the context before use, so no call
     * depends on an earlier one having set it.
     */
    private static SharedPreferences categoriesSharedPreferences;


    public static void deleteAllSharedPrefs(Context context) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // reads straight after this see empty files and every getter returns its default.
        context.getSharedPreferences(USER_PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE).edit().clear().apply();
    }


    private static String getCategory(Context context, int count) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        // A slot never written, or emptied by deleteCategory, reads as "".
        return categoriesSharedPreferences.getString(String.valueOf(count), "");
    }


    public static boolean checkIfCategoryIsSavedAlready(String category, Context context) {
        boolean result = false;
        // Rebuilds the list through getCategories on every pass and again for the comparison; the
        // loop continues after a match, and an empty name matches any emptied slot.
        for (int i = 0; i < getCategories(context).size(); i++) {
            if (getCategories(context).get(i).equals(category))
                result = true;
        }
        return result;
    }

    private static int getCategoryKey(String category, Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        // A name with no saved slot gives 0.
        return categoriesSharedPreferences.getInt(category, 0);
    }

    private static void saveCategoryKey(String categoryName, int count, Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        categoriesSharedPreferences.edit().putInt(categoryName, count).apply();
    }


    /**
     * Appends without checking for duplicates: with count 2, the name goes to slot "3" and maps to
     * 3, then the count becomes 3. Saving the same name twice gives it two slots, and the reverse
     * entry points only at the newer one.
     */
    public static void saveCategory(String category, Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        int count = getCategoryNumber(context);
        categoriesSharedPreferences.edit().putString(String.valueOf(count + 1), category).apply();
        saveCategoryKey(category, count + 1, context);
        // Raises the count from N to N+1 by reading it afresh, which equals count + 1 because the
        // lines above leave the count untouched.
        updateCategoriesCount(context);
    }

    private static void updateCategoriesCount(Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        categoriesSharedPreferences.edit().putInt(CATEGORY_COUNT, getCategoryNumber(context) + 1).apply();
    }

    /**
     * Empties the name's slot. The count keeps counting slots, so names in later slots stay listed.
     */
    public static void deleteCategory(String category, Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        int categoryNumber = getCategoryKey(category, context);
        // Passing null to putString removes the key, so getCategories returns "" at that position
        // while the name-to-slot entry stays; a name never saved maps to 0 and clears slot "0",
        // which getCategories never reads because it starts at 1.
        categoriesSharedPreferences.edit().putString(String.valueOf(categoryNumber), null).apply();
    }

    public static int getCategoryNumber(Context context) {
        categoriesSharedPreferences = context.getSharedPreferences(CATEGORY_PREFERENCE, Context.MODE_PRIVATE);
        return categoriesSharedPreferences.getInt(CATEGORY_COUNT, 0);
    }

    public static ArrayList<String> getCategories(Context context) {
        ArrayList<String> categoryList = new ArrayList<>();
        int number = getCategoryNumber(context);
        // With count 0 the list is empty; otherwise it holds exactly count entries, emptied slots
        // included as "".
        if (number > 0) {
            for (int i = 1; i <= number; i++) {
                categoryList.add(getCategory(context, i));
            }
        }
        return categoryList;

    }


    private static final String USER_PREF_NAME = "user";
    private static final String USER_PREF_INT_USER_ID = "user_id";
    private static final String USER_PREF_BOOLEAN_IS_LOGGED_IN = "isLoggedIn";
    private static final String USER_PREF_STRING_NAME = "name";
    private static final String USER_PREF_STRING_PROFILE_DEFAULT_EMAIL = "user@example.com";
    private static final String USER_PREF_STRING_DEFAULT_NAME = "New User";
    private static final String USER_PREF_STRING_EMAIL = "email";
    private static final String USER_PREF_STRING_PHONE = "phone";
    private static final String USER_PREF_STRING_TRANSACTION_ID = "transaction_id";
    private static final String USER_PREF_STRING_ACCESS_TOKEN = "accessToken";
    private static final String USER_PREF_STRING_ACCOUNT_ID = "accountId";


    /**
     * Every user getter and setter goes through this one file name, the same one
     * deleteAllSharedPrefs clears.
     */
    private static SharedPreferences getUserSharedPreference(Context context) {
        return context.getSharedPreferences(USER_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns user id or 0 if nothing's in prefs
     */
    public static int getUserIdFromPrefs(Context context) {
        return getUserSharedPreference(context).getInt(USER_PREF_INT_USER_ID, 0);
    }

    public static void saveUserIdToPrefs(Context context, int userId) {
        getUserSharedPreference(context).edit().putInt(USER_PREF_INT_USER_ID, userId).apply();
    }

    public static boolean checkIfUserLoggedInFromPrefs(Context context) {
        return getUserSharedPreference(context).getBoolean(USER_PREF_BOOLEAN_IS_LOGGED_IN, false);
    }

    public static void saveUserLoggedInToPrefs(Context context, boolean isLoggedIn) {
        getUserSharedPreference(context).edit().putBoolean(USER_PREF_BOOLEAN_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public static String getUserNameFromPrefs(Context context) {
        // Falls back to "New User", the text SettingsFragment shows under its logout entry until a
        // name is saved.
        return getUserSharedPreference(context).getString(USER_PREF_STRING_NAME, USER_PREF_STRING_DEFAULT_NAME);
    }

    public static void saveUserNameToPrefs(Context context, String name) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_NAME, name).apply();
    }

    public static String getUserEmailFromPrefs(Context context) {
        return getUserSharedPreference(context).getString(USER_PREF_STRING_EMAIL, USER_PREF_STRING_PROFILE_DEFAULT_EMAIL);
    }

    public static void saveUserEmailToPrefs(Context context, String email) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_EMAIL, email).apply();
    }

    public static String getUserPhoneFromPrefs(Context context) {
        return getUserSharedPreference(context).getString(USER_PREF_STRING_PHONE, "");
    }

    public static void saveUserPhoneToPrefs(Context context, String phone) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_PHONE, phone).apply();
    }

    public static String getUserTransactionIdFromPrefs(Context context) {
        return getUserSharedPreference(context).getString(USER_PREF_STRING_TRANSACTION_ID, USER_PREF_STRING_PROFILE_DEFAULT_EMAIL);
    }

    public static void saveUserTransactionIdToPrefs(Context context, String transactionId) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_TRANSACTION_ID, transactionId).apply();
    }

    public static String getUserAccessTokenFromPrefs(Context context) {
        return getUserSharedPreference(context).getString(USER_PREF_STRING_ACCESS_TOKEN, "");
    }

    public static void saveUserAccessTokenToPrefs(Context context, String token) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_ACCESS_TOKEN, token).apply();
    }

    public static String getUserAccountIdFromPrefs(Context context) {
        // Unlike the phone and access-token getters, which default to "", a missing account id
        // reads as "1".
        return getUserSharedPreference(context).getString(USER_PREF_STRING_ACCOUNT_ID, "1");
    }

    public static void saveUserAccountIdToPrefs(Context context, String accountId) {
        getUserSharedPreference(context).edit().putString(USER_PREF_STRING_ACCOUNT_ID, accountId).apply();
    }
}
