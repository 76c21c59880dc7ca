// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
// Each static hands the event time and its arguments to the same-named method of the listener.
package com.applovin.exoplayer2.a

import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.c.e_2
import com.applovin.exoplayer2.h.ad_2
import com.applovin.exoplayer2.h.j_2
import com.applovin.exoplayer2.h.m_2
import com.applovin.exoplayer2.l.m_2 as Flags
import com.applovin.exoplayer2.m.o_2
import com.applovin.exoplayer2.j.h_2

class a_2 {
    companion object {
        @JvmStatic fun o(time: b_2.a_2, error: Exception, listener: b_2) = listener.o(time, error)
        @JvmStatic fun c(time: b_2.a_2, text: String, listener: b_2) = listener.c(time, text)
        @JvmStatic fun p(time: b_2.a_2, listener: b_2) = listener.p(time)
        @JvmStatic fun V(time: b_2.a_2, value: ac_2, listener: b_2) = listener.V(time, value)
        @JvmStatic fun v(time: b_2.a_2, value: o_2, listener: b_2) = listener.v(time, value)
        @JvmStatic fun r(time: b_2.a_2, load: j_2, media: m_2, listener: b_2) = listener.r(time, load, media)
        @JvmStatic fun R(time: b_2.a_2, value: e_2, listener: b_2) = listener.R(time, value)
        @JvmStatic fun q(time: b_2.a_2, listener: b_2) = listener.q(time)
        @JvmStatic fun E(time: b_2.a_2, text: String, listener: b_2) = listener.E(time, text)
        @JvmStatic fun P(time: b_2.a_2, listener: b_2) = listener.P(time)
        @JvmStatic fun N(time: b_2.a_2, value: ad_2, track: h_2, listener: b_2) = listener.N(time, value, track)
        @JvmStatic fun c0(time: b_2.a_2, listener: b_2) = listener.c0(time)
        @JvmStatic fun i0(listener: b_2, flags: Flags) = listener.i0(flags)
        @JvmStatic fun M(collector: a_2, player: an, listener: b_2, flags: Flags) = listener.M(collector, player, flags)
    }
}

interface b_2 {
    class a_2

    fun o(time: a_2, error: Exception)
    fun c(time: a_2, text: String)
    fun p(time: a_2)
    fun V(time: a_2, value: ac_2)
    fun v(time: a_2, value: o_2)
    fun r(time: a_2, load: j_2, media: m_2)
    fun R(time: a_2, value: e_2)
    fun q(time: a_2)
    fun E(time: a_2, text: String)
    fun P(time: a_2)
    fun N(time: a_2, value: ad_2, track: h_2)
    fun c0(time: a_2)
    fun i0(flags: Flags)
    fun M(collector: com.applovin.exoplayer2.a.a_2, player: an, flags: Flags)
}
