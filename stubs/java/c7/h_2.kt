// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package c7

class h_2 {
    fun interface a_2 {
        fun b(): List<*>
    }
}
