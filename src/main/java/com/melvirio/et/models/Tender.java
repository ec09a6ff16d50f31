/*
 * Holds one tender's seven string fields, which Gson fills from the server or CREATOR rebuilds
 * from a Parcel. writeToParcel and createFromParcel must move the same fields in the same order;
 * otherwise values land in the wrong fields after the tender passes between screens.
 */
package com.melvirio.et.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tender as the server sends it. Parcelable so that a list row can hand it to the detail screen.
 * end_date is "yyyy-MM-dd HH:mm:ss".
 */
public class Tender implements Parcelable {

    private String id;
    private String itemTitle;
    private String itemContent;
    private String timeAgo;
    private String categoryTitle;
    private String commentsCount;
    private String end_date;

    /**
     * Android finds this public static final field by its name when it rebuilds a Tender. A field
     * added to the class needs a read here at the same position as its write in writeToParcel.
     */
    public static final Creator<Tender> CREATOR = new Creator<Tender>() {
        @Override
        public Tender createFromParcel(Parcel in) {
            // Uses the no-argument constructor and sets the private fields directly, because the
            // class has no setters.
            Tender tender = new Tender();
            tender.id = in.readString();
            tender.itemTitle = in.readString();
            tender.itemContent = in.readString();
            tender.timeAgo = in.readString();
            tender.categoryTitle = in.readString();
            tender.commentsCount = in.readString();
            tender.end_date = in.readString();
            return tender;
        }

        @Override
        public Tender[] newArray(int size) {
            return new Tender[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, itemTitle, itemContent, timeAgo, categoryTitle, commentsCount,
        // end_date, the same order createFromParcel reads.
        dest.writeString(id);
        dest.writeString(itemTitle);
        dest.writeString(itemContent);
        dest.writeString(timeAgo);
        dest.writeString(categoryTitle);
        dest.writeString(commentsCount);
        dest.writeString(end_date);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getTimeAgo() {
        return timeAgo;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public String getEnd_date() {
        return end_date;
    }
}
