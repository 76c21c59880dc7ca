// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package r8

/** Frame release timing: k is the frame period in ns, l the part of it used ahead of release. */
class i_2 {
    @JvmField var k = 0L
    @JvmField var l = 0L

    class b_2 {
        interface a_2
    }
}
