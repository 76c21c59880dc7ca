// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package ae

class a_2 {
    interface g_2
}
