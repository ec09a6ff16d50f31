/*
 * Passes the context straight to LinearLayoutManager and overrides nothing, so items are laid out
 * vertically as in the plain class.
 */
package com.melvirio.et.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list whose height follows its content.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
