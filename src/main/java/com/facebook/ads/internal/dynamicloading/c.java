/*
 * Runnable that builds the dynamic loader, then hands the result to
 * DynamicLoaderFactory.doCallInitialize with the settings bundle, init listener and silent flag.
 * The build retries up to three times while holding the DynamicLoaderFactory class lock.
 * sInitializing goes back to false only after that initialize call returns.
 */
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.os.SystemClock;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;

public final class c implements Runnable {
    public final Context b;
    public final boolean c;
    public final MultithreadedBundleWrapper d;
    public final AudienceNetworkAds.InitListener f;

    public c(
            Context context,
            MultithreadedBundleWrapper settingsBundle,
            AudienceNetworkAds.InitListener initListener,
            boolean silent) {
        this.b = context;
        this.c = silent;
        this.d = settingsBundle;
        this.f = initListener;
    }

    @Override
    public final void run() {
        Throwable exception = null;
        ANActivityLifecycleCallbacksListener.registerActivityCallbacks(this.b);

        DynamicLoader loader;

        // The class lock keeps two runs from building loaders at the same time.
        synchronized (DynamicLoaderFactory.class) {
            loader = null;
            // Up to three attempts; the last failure is reported unless silent.
            for (int i = 0; ; i += 1) {
                Throwable error = null;
                try {
                    // At i == 3 no call is made and break leaves the loop, so the third failure
                    // ends the retries with loader still null. A success breaks at once with
                    // exception still null. The worst case waits 200 ms twice, after the first and
                    // second failures.
                    if (i < 3) {
                        loader = DynamicLoaderFactory.doMakeLoader(this.b, false);
                    }
                    break;
                } catch (Throwable caught) {
                    error = caught;
                }

                if (i == 2) {
                    if (!this.c) {
                        DexLoadErrorReporter.reportDexLoadingIssue(
                                this.b, DynamicLoaderFactory.createErrorMessage(error), 0.1);
                        DynamicLoaderFactory.setFallbackMode(true);
                    }

                    exception = error;
                } else {
                    SystemClock.sleep(200L);
                }
            }
        }

        DynamicLoaderFactory.doCallInitialize(this.b, loader, exception, this.c,
                this.d, this.f);
        DynamicLoaderFactory.sInitializing.set(false);
    }
}
