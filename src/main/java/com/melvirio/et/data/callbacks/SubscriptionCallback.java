/*
 * Gson fills to_date from a "to_date" key and keeps it as text, next to the error and message
 * fields from MessageCallback.
 */
package com.melvirio.et.data.callbacks;

/**
 * Reply to a trial or transaction check: the message names the outcome, to_date is the end date.
 */
public class SubscriptionCallback extends MessageCallback {

    private String to_date;

    public String getTo_date() {
        return to_date;
    }
}
