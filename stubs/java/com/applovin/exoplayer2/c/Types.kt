// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2.c

class e_2

/** An output buffer. */
open class i_2 {
    fun interface a_2 {
        fun releaseOutputBuffer(buffer: i_2)
    }
}
