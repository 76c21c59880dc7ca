// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.my.target

import android.content.Context

class j_2

class b_2

/** Holds the value that b() hands it. */
class q5_2 {
    @JvmField var value: j_2? = null

    companion object {
        @JvmStatic fun b(holder: q5_2, value: j_2) {
            holder.value = value
        }
    }
}

class u0_2 {
    fun interface a_2 {
        fun d()
    }
}

/** Counts the calls of g(). */
class d5_2 {
    @JvmField var calls = 0

    class b_2 {
        fun interface a_2 {
            fun a()
        }
    }

    companion object {
        @JvmStatic fun g(target: d5_2) {
            target.calls++
        }
    }
}

class z8_2 {
    fun interface a_2 {
        fun a(text: String)
    }
}

/** Holds what a() hands it. */
class t0_2 {
    @JvmField var source: b_2? = null
    @JvmField var context: Context? = null
    @JvmField var text: String? = null

    companion object {
        @JvmStatic fun a(holder: t0_2, source: b_2, context: Context, text: String) {
            holder.source = source
            holder.context = context
            holder.text = text
        }
    }
}
