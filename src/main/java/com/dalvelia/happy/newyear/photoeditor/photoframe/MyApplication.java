/*
 * Sets up ads and tracks which activity is in front, so that an ad can be offered when the app
 * returns to the foreground. onCreate registers this object both for per-activity callbacks and as
 * a process lifecycle observer. onActivityStarted records the started activity, and the process
 * ON_START handler hands it to the helper built in onCreate.
 */
package com.dalvelia.happy.newyear.photoeditor.photoframe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import app.ads.frame.AdsInitListener;
import j1.AppForegroundHelper;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppForegroundHelper adHelper;
    /**
     * Last started activity, updated only while the helper is not showing an ad; read by
     * onMoveToForeground.
     */
    public Activity currentActivity;

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/dalvelia/happy/newyear/photoeditor/photoframe/MyApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new AdsInitListener(0));
        // The helper is assigned on the next line, after this observer is added; this works
        // because the process lifecycle reaches STARTED only once an activity starts, after
        // onCreate returns.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        adHelper = new AppForegroundHelper(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs here, before onCreate, so classes held in secondary dex files can load.
        MultiDex.install(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Keep the current activity unless the helper is busy with it
        if (!AppForegroundHelper.isShowingAd(adHelper)) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        AppForegroundHelper.showAdIfAvailable(adHelper, currentActivity);
    }
}
