/*
 * Immutable holder of one long and one int, set by the constructor.
 */
package com.google.android.gms.internal.ads;

public final class I1 {
    public final long a;
    public final int b;

    public I1(long value, int count) {
        this.a = value;
        this.b = count;
    }
}
