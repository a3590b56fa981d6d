// Stand-in for SafeDK: its hook before the application's onCreate has nothing to set up here.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
