package com.melvirio.et.utils;

/**
 * Util methods for handling feed items
 */
public class FeedItemUtil {
}
