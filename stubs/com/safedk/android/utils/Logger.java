// Stand-in for SafeDK (not served here): its call log goes to logcat.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
