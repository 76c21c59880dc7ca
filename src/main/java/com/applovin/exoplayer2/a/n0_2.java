package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;
import com.yandex.mobile.ads.impl.wc1;

import q8.o_2;

/**
 * Holds two captured arguments, and c picks the call invoke makes. The casts in each branch fix
 * what the constructor must receive for that id.
 */
public final class n0_2 implements p_2.a_2, o_2.a_2, h60.a_2 {

    public final Object d;

    public final Object e;

    // Selects which captured call invoke runs.
    public final int c;

    public n0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object first = this.d;
        Object second = this.e;
        switch (caseId) {
            case 0:
                a_2.V((b_2.a_2) first, (ac_2) second, (b_2) listener);
                return;
            // Uses neither captured argument.
            case 1:
                ((a7.b_2) listener).I();
                return;
            default:
                km.T((i8_2.a_2) first, (wc1) second, (i8_2) listener);
                return;
        }
    }
}
