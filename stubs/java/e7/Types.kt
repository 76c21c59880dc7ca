// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package e7

import android.net.Uri

/** An extractor. */
interface h_2

fun interface m_2 {
    fun b(uri: Uri, headers: Map<*, *>): Array<h_2>
}

object l_2 {
    const val a = 0
}

/** A seek map: f() turns a time into the time to seek to. */
open class q_2 {
    open fun f(timeUs: Long): Long = timeUs
}

class a_2 {
    fun interface d_2 {
        fun timeUsToTargetTime(timeUs: Long): Long
    }
}
