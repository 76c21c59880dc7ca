/*
 * Holds two captured objects and a case number so that one instance can serve as several kinds of
 * callback. invoke casts the captured pair and the supplied listener to the types that the case
 * requires, then forwards them to a static helper. d ignores the case and passes the pair to
 * q5_2.b. Each branch casts without checking, so a case that does not match the captured types
 * throws ClassCastException when it is invoked.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.my.target.j_2;
import com.my.target.q5_2;
import com.my.target.u0_2;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;

import q8.o_2;

public final class l0_2 implements p_2.a_2, o_2.a_2, u0_2.a_2, h60.a_2 {

    public final Object d;

    public final Object e;

    // Selects which captured call invoke runs.
    public final int c;

    public l0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void d() {
        q5_2.b((q5_2) this.d, (j_2) this.e);
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (caseId) {
            case 0:
                a_2.o((b_2.a_2) first, (Exception) second, (b_2) listener);
                return;
            case 1:
                a_2.c((b_2.a_2) first, (String) second, (b_2) listener);
                return;
            case 2:
                // Case 2 uses neither captured value and calls u and then r on the listener, in
                // that order.
                a7.b_2 callback = (a7.b_2) listener;
                callback.u();
                callback.r();
                return;
            case 4:
                km.e((i8_2.a_2) first, (String) second, (i8_2) listener);
                return;
            // Case 3 and any value other than 0, 1, 2 and 4 come here, so the pair must be an
            // i8_2.a_2 and an Exception.
            default:
                km.U((i8_2.a_2) first, (Exception) second, (i8_2) listener);
                return;
        }
    }
}
