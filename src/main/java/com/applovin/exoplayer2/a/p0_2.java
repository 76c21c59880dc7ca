/*
 * Captures three objects and a case number for a deferred listener call. invoke reads all three
 * fields and then, by case, forwards them with the listener to a_2.r or km.S. Cases 1 and 2
 * instead call S or Y on an a7.b_2 listener and leave the capture alone. Each branch casts without
 * checking, so the captured types must match the case.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.ca0;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;
import com.yandex.mobile.ads.impl.l60;

import q8.o_2;

public final class p0_2 implements p_2.a_2, o_2.a_2, h60.a_2 {

    public final Object d;

    public final Object e;

    public final Object f;

    // Selects which captured call invoke runs.
    public final int c;

    public p0_2(Object first, Object second, Object third, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
        this.f = third;
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object third = this.f;
        Object second = this.e;
        Object first = this.d;
        switch (caseId) {
            case 0:
                a_2.r((b_2.a_2) first, (j_2) second, (m_2) third, (b_2) listener);
                return;
            case 1:
                ((a7.b_2) listener).S();
                return;
            case 2:
                ((a7.b_2) listener).Y();
                return;
            // Case 3 and every other value above 2 expect an i8_2.a_2, an l60 and a ca0.
            default:
                km.S((i8_2.a_2) first, (l60) second, (ca0) third, (i8_2) listener);
                return;
        }
    }
}
