// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.exoplayer2

import android.os.Bundle

class ac_2

class an

interface g_2 {
    fun interface a_2 {
        fun fromBundle(bundle: Bundle): g_2
    }
}

/** Built from a bundle. */
class ak(@JvmField val bundle: Bundle) : g_2
