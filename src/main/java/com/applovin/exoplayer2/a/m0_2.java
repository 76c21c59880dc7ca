/*
 * Captures one object and a case number so that one instance can serve as a listener callback or
 * as a br0 factory. invoke casts the listener to match the case. Cases 0 and the default forward
 * the captured value to static helpers, and case 1 reports the f field of the captured l1_2 to a
 * player listener through onPlayerErrorChanged. a ignores the case and returns whatever dr0.b_2.b
 * builds from the captured ms_2 and the request.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.br0;
import com.yandex.mobile.ads.impl.dr0;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;
import com.yandex.mobile.ads.impl.ms_2;
import com.yandex.mobile.ads.impl.zo0;

import q8.o_2;

import z6.j0_2;
import z6.l1_2;
import z6.n1_2;

public final class m0_2 implements p_2.a_2, o_2.a_2, br0.a_2, h60.a_2 {

    public final Object d;

    // Selects which captured call invoke runs.
    public final int c;

    public m0_2(Object captured, int caseId) {
        this.c = caseId;
        this.d = captured;
    }

    @Override
    public final br0 a(zo0 request) {
        return dr0.b_2.b((ms_2) this.d, request);
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object captured = this.d;
        switch (caseId) {
            case 0:
                a_2.p((b_2.a_2) captured, (b_2) listener);
                return;
            case 1:
                l1_2 state = (l1_2) captured;
                n1_2.c_2 playerListener = (n1_2.c_2) listener;
                int ignored = j0_2.h0;
                playerListener.onPlayerErrorChanged(state.f);
                return;
            // Any case other than 0 and 1 lands here and expects an i8_2.a_2 capture.
            default:
                km.y((i8_2.a_2) captured, (i8_2) listener);
                return;
        }
    }
}
