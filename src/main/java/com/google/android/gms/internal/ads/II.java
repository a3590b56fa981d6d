/*
 * Holds a single KI reference, set once, in a field typed Object.
 */
package com.google.android.gms.internal.ads;

public final class II {
    public final Object a;

    public II(KI value) {
        this.a = value;
    }
}
