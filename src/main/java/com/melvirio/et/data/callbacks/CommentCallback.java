/*
 * Gson fills comment from the reply's "comment" key, next to the error and message fields from
 * MessageCallback.
 */
package com.melvirio.et.data.callbacks;

import com.melvirio.et.models.Comment;

/**
 * Reply to a new comment: the comment as stored.
 */
public class CommentCallback extends MessageCallback {

    private Comment comment;

    public Comment getComment() {
        return comment;
    }
}
