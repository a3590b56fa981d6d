/*
 * Static one-line helpers, each wrapping a single platform call. They cover notification channel
 * creation and lookup, receiver registration, in-memory dex class loading, a fixed Instant and
 * BitmapFactory.Options field setters.
 */
package com.facebook.ads.internal.dynamicloading;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;
import java.time.Instant;

public abstract class b_2 {
    /**
     * b and c use the same channel ID, so c finds the channel b made once it has been registered;
     * until then getNotificationChannel returns null.
     */
    public static NotificationChannel b(int importance) {
        return new NotificationChannel(
                "offline_notification_channel",
                "AdMob Offline Notifications",
                importance
        );
    }

    public static NotificationChannel c(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static Intent d(Context context, IntentFilter filter) {
        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky Intent matching the filter, or null.
        return context.registerReceiver((BroadcastReceiver) null, filter, 4);
    }

    public static InMemoryDexClassLoader k(ByteBuffer byteBuffer, ClassLoader classLoader) {
        return new InMemoryDexClassLoader(byteBuffer, classLoader);
    }

    public static Instant n() {
        // One millisecond before the Unix epoch.
        return Instant.ofEpochMilli(-1);
    }

    public static void r(Context context, BroadcastReceiver broadcastReceiver,
                         IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void q(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void s(BitmapFactory.Options opts) {
        // s clears the preferred color space and t sets one; C and D clear the output fields.
        opts.inPreferredColorSpace = null;
    }

    public static void t(BitmapFactory.Options opts, ColorSpace colorSpace) {
        opts.inPreferredColorSpace = colorSpace;
    }

    public static void C(BitmapFactory.Options opts) {
        opts.outColorSpace = null;
    }

    public static void D(BitmapFactory.Options opts) {
        opts.outConfig = null;
    }

    public static void B() {
    }

    public static void p() {
    }
}
