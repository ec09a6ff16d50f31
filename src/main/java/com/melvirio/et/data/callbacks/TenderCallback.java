/*
 * Reuses the items list of TendersCallback for the single tender. comments is an object that wraps
 * a list, so the JSON nests as "comments": {"comments": [...]}.
 */
package com.melvirio.et.data.callbacks;

import com.melvirio.et.models.Comments;

/**
 * Reply for one tender: items holds that tender, comments its comments.
 */
public class TenderCallback extends TendersCallback {

    private Comments comments;

    public Comments getComments() {
        return comments;
    }
}
