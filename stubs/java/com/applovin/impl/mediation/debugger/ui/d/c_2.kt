// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.impl.mediation.debugger.ui.d

import android.text.SpannedString

/** A list item of the debugger: its kind, title d and subtitle e; a() icon, b() icon colour. */
open class c_2(@JvmField val type: b_2) {
    @JvmField var d: SpannedString? = null
    @JvmField var e: SpannedString? = null

    enum class b_2 { DETAIL }

    open fun a(): Int = g()
    open fun b(): Int = 0
    open fun c(): Boolean = false
    open fun g(): Int = 0
}
