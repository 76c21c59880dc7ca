// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
// The static fields that t0_2 reads, with their types.
package pf

import ff.b_2

class i_2

object u0_2 { @JvmField val C = i_2() }
object x1_2 { @JvmField val I = i_2() }
object c2_2 { @JvmField val R = i_2() }
object z3_2 { @JvmField val F = i_2() }
object u4_2 { @JvmField val J = i_2() }
object t1_2 { @JvmField val I = i_2() }
object i2_2 { @JvmField val O = i_2() }
object x2_2 { @JvmField val F = i_2() }
object q4_2 { @JvmField val D = i_2() }
object d5_2 { @JvmField val Z = i_2() }
object x3_2 { @JvmField val g_4 = b_2<Int>() }
object p1_2 { @JvmField val f_4 = g_2(); class g_2 }
object h2_2 { @JvmField val O = h_2(); class h_2 }
object p4_2 { @JvmField val D = e_2(); class e_2 }
object h_2 { @JvmField val e_4 = f_2(); class f_2 }
object q_2 { @JvmField val i_3 = l_2(); class l_2 }
object n0_2 { @JvmField val L = h_2(); class h_2 }
object p0_2 { @JvmField val e = b_2(); class b_2 }
object f1_2 { @JvmField val c_5 = d_2(); class d_2 }
object u1_2 { @JvmField val M = g_2(); class g_2 }
object w1_2 { @JvmField val I = f_2(); class f_2 }
object d2_2 { @JvmField val H = f_2(); class f_2 }
object l4_2 { @JvmField val L = d_2(); class d_2 }
object t5_2 { @JvmField val h = b_2(); class b_2 }
object x4_2 {
    @JvmField val Z = k_2()
    class k_2
    object n_2 { @JvmField val m = g_2(); class g_2 }
}
