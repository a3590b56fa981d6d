/*
 * Implements zzr by forwarding each callback it implements to the Hk held in b. zzdr and zzdu also
 * pass a new Gk, built with 17 and 16 respectively, to N0 of the ol held in c. That happens after
 * the forwarded call returns.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.overlay.zzr;

public final class Il implements zzr {
    public final Hk b;
    public final ol c;

    public Il(Hk delegate, ol target) {
        this.b = delegate;
        this.c = target;
    }

    @Override
    public final void zzdH() {
        this.b.zzdH();
    }

    @Override
    public final void zzdk() {
        this.b.zzdk();
    }

    @Override
    public final void zzdq() {
        this.b.zzdq();
    }

    @Override
    public final void zzdr() {
        this.b.zzdr();
        Gk gk = new Gk(17);
        ol target = this.c;
        target.N0(gk);
    }

    @Override
    public final void zzdt() {
        this.b.zzdt();
    }

    @Override
    public final void zzdu(int i) {
        this.b.zzdu(i);
        Gk gk = new Gk(16);
        ol target = this.c;
        target.N0(gk);
    }
}
