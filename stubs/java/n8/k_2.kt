// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package n8

import pb.d0_2
import y7.i0_2

object k_2 {
    @JvmField val d = d0_2<Int>()

    class c_2

    /** One track of a group, with its support. */
    class f_2(val rendererIndex: Int, val group: i0_2, val trackIndex: Int, val params: c_2, val support: Int, val language: String?)

    class g_2 {
        fun interface a_2 {
            fun a(rendererIndex: Int, group: i0_2, support: IntArray): List<*>
        }
    }
}
