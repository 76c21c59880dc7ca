// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package z6

import android.os.Bundle

object j0_2 {
    const val h0 = 0
}

/** A player state with its error. */
class l1_2(@JvmField val f: Exception?)

interface n1_2 {
    interface c_2 {
        fun onPlayerError(error: Exception?)
        fun onPlayerErrorChanged(error: Exception?)
    }
}

interface h_2 {
    fun interface a_2 {
        fun fromBundle_2(bundle: Bundle): h_2
    }
}

/** Three numbers, stored in a bundle under the keys a(0), a(1) and a(2). */
class n_2(@JvmField val first: Int, @JvmField val second: Int, @JvmField val third: Int) : h_2 {
    companion object {
        @JvmStatic fun a(field: Int): String = field.toString()
    }
}
