// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package y7

/** A group of c tracks. */
class i0_2(@JvmField val c: Int)
