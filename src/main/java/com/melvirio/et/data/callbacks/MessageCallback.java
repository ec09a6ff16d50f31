/*
 * Gson sets error and message from keys of the same names. With no "error" key, error stays false
 * and the reply reads as a success.
 */
package com.melvirio.et.data.callbacks;

/**
 * A server reply: error is true when the request was refused, message says why or what was done.
 * The other replies extend it.
 */
public class MessageCallback {

    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
