/*
 * Stateless shared instances, one per case number, each implementing several single-method
 * interfaces at once. Only c and d read the case, and both act as validators. c requires a list of
 * at least one element, and d requires a non-negative Integer, a non-empty String or a Double in
 * [0, 1], depending on the case. The other methods behave the same for every case: the factories
 * return a fresh one-element array holding a new c_2, invoke forwards to a_2.i0, and the
 * fromBundle methods rebuild objects from a Bundle.
 */
package com.applovin.exoplayer2.a;

import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.p_2;

import e7.m_2;

import ef.l_2;
import ef.y_2;

import java.util.List;
import java.util.Map;

import n7.c_2;

import pf.c2_2;
import pf.d2_2;
import pf.d5_2;
import pf.f1_2;
import pf.h2_2;
import pf.i2_2;
import pf.i_2;
import pf.l4_2;
import pf.p1_2;
import pf.p4_2;
import pf.q4_2;
import pf.q_2;
import pf.t1_2;
import pf.t5_2;
import pf.u0_2;
import pf.u1_2;
import pf.u4_2;
import pf.w1_2;
import pf.x1_2;
import pf.x2_2;
import pf.x3_2;
import pf.x4_2;
import pf.z3_2;

import z6.h_2;
import z6.n_2;

public final class t0_2 implements p_2.b_2, g_2.a_2, h_2.a_2, m_2, y_2, l_2 {
    /**
     * The field name does not follow the case number: A holds 24 and d holds 0. No constant holds
     * 6 or 27, although d has branches for both, so those cases need new t0_2(6) or new t0_2(27).
     */
    public static final t0_2 A = new t0_2(24);
    public static final t0_2 B = new t0_2(25);
    public static final t0_2 C = new t0_2(26);
    public static final t0_2 D = new t0_2(28);
    public static final t0_2 d = new t0_2(0);
    public static final t0_2 e = new t0_2(1);
    public static final t0_2 f = new t0_2(2);
    public static final t0_2 g = new t0_2(3);
    public static final t0_2 h = new t0_2(4);
    public static final t0_2 i = new t0_2(5);
    public static final t0_2 j = new t0_2(7);
    public static final t0_2 k = new t0_2(8);
    public static final t0_2 l = new t0_2(9);
    public static final t0_2 m = new t0_2(10);
    public static final t0_2 n = new t0_2(11);
    public static final t0_2 o = new t0_2(12);
    public static final t0_2 p = new t0_2(13);
    public static final t0_2 q = new t0_2(14);
    public static final t0_2 r = new t0_2(15);
    public static final t0_2 s = new t0_2(16);
    public static final t0_2 t = new t0_2(17);
    public static final t0_2 u = new t0_2(18);
    public static final t0_2 v = new t0_2(19);
    public static final t0_2 w = new t0_2(20);
    public static final t0_2 x = new t0_2(21);
    public static final t0_2 y = new t0_2(22);
    public static final t0_2 z = new t0_2(23);

    // Selects which check or factory the shared methods run.
    public final int c;

    public t0_2(int caseId) {
        this.c = caseId;
    }

    /**
     * Each call creates a new array and a new c_2, so separate results never share an extractor
     * instance.
     */
    public final e7.h_2[] a() {
        return new e7.h_2[]{new c_2()};
    }

    @Override
    public final e7.h_2[] b(Uri uri, Map map) {
        int ignored = e7.l_2.a;
        return a();
    }

    // Validators: a list must hold at least one element.
    @Override
    public final boolean c(List list) {
        // Every branch runs the same check, and the case only picks which static field is read
        // first. The list goes to q3.i_2.p under the name "it" before its size is taken. A size-0
        // list returns false and a size-1 list returns true.
        switch (this.c) {
            case 8: {
                i_2 ignored = u0_2.C;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 10: {
                p1_2.g_2 ignored = p1_2.f_4;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 14: {
                i_2 ignored = x1_2.I;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 15: {
                i_2 ignored = c2_2.R;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 17: {
                h2_2.h_2 ignored = h2_2.O;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 21: {
                i_2 ignored = z3_2.F;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            case 23: {
                p4_2.e_2 ignored = p4_2.D;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
            // Every case without its own branch, including 0 to 7 and 25, uses this same size
            // check.
            default: {
                i_2 ignored = u4_2.J;
                q3.i_2.p(list, "it");
                return list.size() >= 1;
            }
        }
    }

    // Validators: non-negative integers, non-empty strings, or a fraction in [0, 1].
    @Override
    public final boolean d(Object obj) {
        // The object must have the type the case expects: an Integer for the numeric cases, a
        // String for 9, 11 and 24, and a Double for 20. A wrong type throws ClassCastException,
        // and a null Integer or Double throws NullPointerException when it is unboxed.
        switch (this.c) {
            case 4: {
                int value = (Integer) obj;
                pf.h_2.f_2 ignored = pf.h_2.e_4;
                // The bound is inclusive: 0 passes and -1 fails.
                return value >= 0;
            }
            case 5: {
                int value = (Integer) obj;
                q_2.l_2 ignored = q_2.i_3;
                return value >= 0;
            }
            case 6: {
                int value = (Integer) obj;
                pf.n0_2.h_2 ignored = pf.n0_2.L;
                return value >= 0;
            }
            case 7: {
                int value = (Integer) obj;
                pf.p0_2.b_2 ignored = pf.p0_2.e;
                return value >= 0;
            }
            case 9: {
                String text = (String) obj;
                f1_2.d_2 ignored = f1_2.c_5;
                q3.i_2.p(text, "it");
                // Only the length is checked: a one-character string passes and a length-0 string
                // fails.
                return text.length() >= 1;
            }
            case 11: {
                String text = (String) obj;
                i_2 ignored = t1_2.I;
                q3.i_2.p(text, "it");
                return text.length() >= 1;
            }
            case 12: {
                int value = (Integer) obj;
                u1_2.g_2 ignored = u1_2.M;
                return value >= 0;
            }
            case 13: {
                int value = (Integer) obj;
                w1_2.f_2 ignored = w1_2.I;
                return value >= 0;
            }
            case 16: {
                int value = (Integer) obj;
                d2_2.f_2 ignored = d2_2.H;
                return value >= 0;
            }
            case 18: {
                int value = (Integer) obj;
                i_2 ignored = i2_2.O;
                return value >= 0;
            }
            case 19: {
                int value = (Integer) obj;
                i_2 ignored = x2_2.F;
                return value >= 0;
            }
            case 20: {
                double doubleValue = (Double) obj;
                ff.b_2<Integer> ignored = x3_2.g_4;
                // Both bounds are inclusive, so 0.0 and 1.0 pass and 1.01 fails. NaN fails because
                // every comparison with it is false.
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            }
            case 22: {
                int value = (Integer) obj;
                l4_2.d_2 ignored = l4_2.L;
                return value >= 0;
            }
            case 24: {
                String text = (String) obj;
                i_2 ignored = q4_2.D;
                q3.i_2.p(text, "it");
                return text.length() >= 1;
            }
            case 26: {
                int value = (Integer) obj;
                x4_2.k_2 ignored = x4_2.Z;
                return value >= 0;
            }
            case 27: {
                int value = (Integer) obj;
                x4_2.n_2.g_2 ignored = x4_2.n_2.m;
                return value >= 0;
            }
            case 28: {
                int value = (Integer) obj;
                i_2 ignored = d5_2.Z;
                return value >= 0;
            }
            // Cases without their own branch, such as 0 to 3 and 25, come here and must pass a
            // non-negative Integer.
            default: {
                int value = (Integer) obj;
                t5_2.b_2 ignored = t5_2.h;
                return value >= 0;
            }
        }
    }

    @Override
    public final void invoke(Object listener, com.applovin.exoplayer2.l.m_2 flags) {
        // The case plays no part here, and the listener and flags go straight to a_2.i0.
        a_2.i0((b_2) listener, flags);
    }

    @Override
    public final h_2 fromBundle_2(Bundle bundle) {
        // Each of the three ints is read under the key that n_2.a gives for positions 0, 1 and 2.
        // A missing key yields 0, so an empty Bundle produces new n_2(0, 0, 0).
        int firstValue = bundle.getInt(n_2.a(0), 0);
        int secondValue = bundle.getInt(n_2.a(1), 0);
        int thirdValue = bundle.getInt(n_2.a(2), 0);
        return new n_2(firstValue, secondValue, thirdValue);
    }

    @Override
    public final g_2 fromBundle(Bundle bundle) {
        // How the Bundle is read is left entirely to the ak constructor.
        return new ak(bundle);
    }
}
