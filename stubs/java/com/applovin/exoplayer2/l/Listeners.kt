// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2.l

class p_2 {
    fun interface a_2 {
        fun invoke(listener: Any?)
    }

    fun interface b_2 {
        fun invoke(listener: Any?, flags: m_2)
    }
}

class m_2
