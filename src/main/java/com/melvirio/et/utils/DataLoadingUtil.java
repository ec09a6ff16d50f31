package com.melvirio.et.utils;

/**
 * Utils for auxiliary data loading
 */
public class DataLoadingUtil {
    /**
     * Number of items requested per page when data is loaded in pages.
     */
    public static final int NUMBER_PER_PAGE = 10;
}
