/*
 * Captures two objects and a case number. a ignores the case and passes the pair to a4_2.a as an
 * a4_2 and a VideoAd. invoke dispatches on the case: 0 passes the pair and the listener to a_2.R,
 * 1 calls o0 on the listener, and every other value calls q0. The last two branches do not read
 * the capture.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.a4_2;
import com.yandex.mobile.ads.impl.y3_2;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import q8.o_2;

public final class q0_2 implements p_2.a_2, o_2.a_2, y3_2.a_2 {

    public final Object d;

    public final Object e;

    // Selects which captured call invoke runs.
    public final int c;

    public q0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void a() {
        a4_2.a((a4_2) this.d, (VideoAd) this.e);
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object second = this.e;
        Object first = this.d;
        switch (caseId) {
            case 0:
                a_2.R((b_2.a_2) first, (e_2) second, (b_2) listener);
                return;
            case 1:
                ((a7.b_2) listener).o0();
                return;
            default:
                ((a7.b_2) listener).q0();
                return;
        }
    }
}
