/*
 * Captures three objects that serve two callbacks with different type needs. a(String) passes
 * them, together with the string, to the static t0_2.a as a t0_2, a b_2 and a Context. invoke
 * passes them with the listener to a_2.N as a b_2.a_2, an ad_2 and an h_2. Only the method whose
 * casts match the captured types can run.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.my.target.z8_2;

public final class z_2 implements p_2.a_2, z8_2.a_2 {

    public final Object c;

    public final Object d;

    public final Object e;

    public z_2(Object first, Object second, Object third) {
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public final void a(String str) {
        com.my.target.t0_2.a((com.my.target.t0_2) this.c, (com.my.target.b_2) this.d, (Context) this.e, str);
    }

    @Override
    public final void invoke(Object listener) {
        a_2.N((b_2.a_2) this.c, (ad_2) this.d, (h_2) this.e, (b_2) listener);
    }
}
