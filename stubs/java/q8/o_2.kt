// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package q8

class o_2 {
    fun interface a_2 {
        fun invoke(listener: Any?)
    }
}
