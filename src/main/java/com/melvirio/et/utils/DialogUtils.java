package com.melvirio.et.utils;

/**
 * Utils for showing dialogs
 */
public class DialogUtils {
}
