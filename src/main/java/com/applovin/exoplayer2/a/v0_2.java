/*
 * Captures two objects. The two-argument invoke passes them with the listener and the flags to
 * a_2.M, while the one-argument invoke leaves the capture alone and calls C on the listener.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;

import q8.o_2;

public final class v0_2 implements p_2.b_2, o_2.a_2 {

    public final Object c;

    public final Object d;

    public v0_2(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public final void invoke(Object listener, m_2 flags) {
        a_2.M((a_2) this.c, (an) this.d, (b_2) listener, flags);
    }

    @Override
    public final void invoke(Object listener) {
        ((a7.b_2) listener).C();
    }
}
