/*
 * Sends debug and error messages to android.util.Log, all under the single tag held in TAG, with
 * an optional throwable for errors.
 */
package com.zentatec.ngx.sdktools.util;

/**
 * Logging under one tag, over android.util.Log.
 */
public class Log {

    private static final String TAG = "Zentatec";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }
}
