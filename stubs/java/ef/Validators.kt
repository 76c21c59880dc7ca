// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package ef

fun interface l_2 {
    fun c(list: List<*>): Boolean
}

fun interface y_2 {
    fun d(value: Any): Boolean
}
