// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2.i

import com.applovin.exoplayer2.c.i_2

class k_2 : i_2()

/** A decoder: a() takes back an output buffer it handed out. */
class c_2 {
    @JvmField val released = mutableListOf<k_2>()

    companion object {
        @JvmStatic fun a(decoder: c_2, buffer: k_2) {
            decoder.released += buffer
        }
    }
}
