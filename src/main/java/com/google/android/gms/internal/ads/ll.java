/*
 * Interface declaring two no-argument void methods.
 */
package com.google.android.gms.internal.ads;

public interface ll {
    void zzk();

    void zzl();
}
