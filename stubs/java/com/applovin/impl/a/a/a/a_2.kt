// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.impl.a.a.a

/** A recorded ad event: a() and b() name it, d() is when it was displayed (ms). */
class a_2(private val first: String, private val second: String, private val time: Long) {
    fun a() = first
    fun b() = second
    fun d() = time
}
