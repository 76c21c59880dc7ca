/*
 * Wraps one captured object whose type depends on the interface being called. b returns it as a
 * List after passing it to q3.i_2.p under the name "$list". invoke forwards it as a b_2.a_2 to
 * a_2.P together with the listener.
 */
package com.applovin.exoplayer2.a;

import c7.h_2;

import com.applovin.exoplayer2.l.p_2;

import java.util.List;

import q3.i_2;

public final class w_2 implements p_2.a_2, h_2.a_2, ae.a_2.g_2 {

    public final Object c;

    public w_2(Object captured) {
        this.c = captured;
    }

    @Override
    public final List b() {
        List list = (List) this.c;
        i_2.p(list, "$list");
        return list;
    }

    @Override
    public final void invoke(Object listener) {
        a_2.P((b_2.a_2) this.c, (b_2) listener);
    }
}
