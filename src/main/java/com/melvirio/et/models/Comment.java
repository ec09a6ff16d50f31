/*
 * Holds one comment's text, its author's full name and a relative time the server has already
 * formatted. Gson fills all three and they are read-only afterwards.
 */
package com.melvirio.et.models;

/**
 * One comment on a tender.
 */
public class Comment {

    private String comment;
    private String fromUserFullname;
    private String timeAgo;

    public String getComment() {
        return comment;
    }

    public String getFromUserFullname() {
        return fromUserFullname;
    }

    public String getTimeAgo() {
        return timeAgo;
    }
}
