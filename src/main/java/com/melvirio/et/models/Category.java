/*
 * A category as Gson parses it from the server's JSON. After parsing, only saved can change,
 * through setSaved; the other fields are read-only.
 */
package com.melvirio.et.models;

/**
 * A tender category with the number of tenders under it. saved marks the ones the user follows.
 */
public class Category {

    private String id;
    private String title;
    private int itemsCount;
    /**
     * Stays false when the reply has no "saved" key; setSaved changes only this object.
     */
    private boolean saved;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
