/*
 * Wraps the list under its own "comments" key, so the list is null when the block holds no such
 * key.
 */
package com.melvirio.et.models;

import java.util.ArrayList;

/**
 * The comments block of a tender reply.
 */
public class Comments {

    private ArrayList<Comment> comments;

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
