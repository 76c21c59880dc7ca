// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package a7

interface b_2 {
    fun u()
    fun r()
    fun I()
    fun v0()
    fun S()
    fun Y()
    fun o0()
    fun q0()
    fun K()
    fun C()
}
