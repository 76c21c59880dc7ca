/*
 * Captures one object and a case number. In invoke, case 0 forwards the capture and the listener
 * to a_2.q, and any other case passes the f field of the captured l1_2 to onPlayerError.
 * timeUsToTargetTime does not check the case and maps the microsecond time through the captured
 * q_2's f method, so it needs a q_2 capture.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import e7.q_2;

import q8.o_2;

import z6.j0_2;
import z6.l1_2;
import z6.n1_2;

public final class r0_2 implements p_2.a_2, o_2.a_2, e7.a_2.d_2 {

    public final Object d;

    // Selects which captured call invoke runs.
    public final int c;

    public r0_2(Object captured, int caseId) {
        this.c = caseId;
        this.d = captured;
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object captured = this.d;
        switch (caseId) {
            case 0:
                a_2.q((b_2.a_2) captured, (b_2) listener);
                return;
            default:
                l1_2 state = (l1_2) captured;
                n1_2.c_2 playerListener = (n1_2.c_2) listener;
                int ignored = j0_2.h0;
                playerListener.onPlayerError(state.f);
                return;
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        return ((q_2) this.d).f(timeUs);
    }
}
