// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.my.tracker.obfuscated

class m_2 {
    fun interface b_2 {
        fun a(list: List<*>)
    }
}

/** Holds the list that b() hands it. */
class q0_2 {
    @JvmField var list: List<*>? = null

    fun b(list: List<*>) {
        this.list = list
    }
}
