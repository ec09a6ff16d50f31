/*
 * Defines one long constant, EXPIREY_DATE, set to zero.
 */
package com.melvirio.et.subscription;

public class SubscriptionConstants {

    public static final long EXPIREY_DATE = 0;
}
