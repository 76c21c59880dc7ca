/*
 * Captures two objects and a case number for a deferred listener call. invoke casts the listener
 * by case and either forwards the captured pair to a static helper or, for case 1, calls v0 on it
 * without touching the pair. Any case other than 0 and 1 expects an i8_2.a_2 and a String and
 * routes them to km.A.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;

import q8.o_2;

public final class o0_2 implements p_2.a_2, o_2.a_2, h60.a_2 {

    public final Object d;

    public final Object e;

    // Selects which captured call invoke runs.
    public final int c;

    public o0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (caseId) {
            case 0:
                a_2.v((b_2.a_2) first, (com.applovin.exoplayer2.m.o_2) second, (b_2) listener);
                return;
            case 1:
                ((a7.b_2) listener).v0();
                return;
            default:
                km.A((i8_2.a_2) first, (String) second, (i8_2) listener);
                return;
        }
    }
}
