package com.melvirio.et.events;

/**
 * The Event is for the load more function in the news list
 */

public interface OnLoadMoreNews {

    /**
     * Simply update the news offset
     *
     * @param offset
     */
    void onLoadMore(int offset);
}
