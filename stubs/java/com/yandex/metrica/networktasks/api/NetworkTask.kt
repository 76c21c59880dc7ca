// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.yandex.metrica.networktasks.api

/** A network task, described by its underlying task e. */
class NetworkTask(@JvmField val e: Underlying) {
    fun interface Underlying {
        fun description(): String
    }
}
