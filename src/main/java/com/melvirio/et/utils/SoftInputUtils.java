package com.melvirio.et.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Util for Soft Inputs
 */

public class SoftInputUtils {


    // Show soft keyboard for given view
    public void showSoftKeyboard(View view, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view should hold input focus before showSoftInput is called, or the keyboard may not
        // appear.
        view.requestFocus();
        inputMethodManager.showSoftInput(view, 0);
    }
}
