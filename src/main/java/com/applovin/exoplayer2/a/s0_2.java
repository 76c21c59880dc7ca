/*
 * Captures two objects and a case number. a turns a track group into a list with one k_2.f_2 per
 * track. Each entry is built from the track index, that track's support value, the captured
 * k_2.c_2 and the captured String. invoke forwards the pair to a_2.E for case 0 and otherwise
 * calls K on the listener.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import java.util.Arrays;
import java.util.List;

import n8.k_2;

import pb.h_2;
import pb.n_2;

import q8.o_2;

public final class s0_2 implements p_2.a_2, o_2.a_2, k_2.g_2.a_2 {

    public final Object d;

    public final Object e;

    // Selects which captured call invoke runs.
    public final int c;

    public s0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.e = second;
    }

    // Builds one k_2.f_2 entry per track of the group.
    @Override
    public final List a(int i, y7.i0_2 group, int[] support) {
        k_2.c_2 params = (k_2.c_2) this.d;
        String value = (String) this.e;
        pb.d0_2<Integer> unusedOrder = k_2.d;
        pb.p_2.b_2 unusedListField = pb.p_2.d;
        h_2.b(4, "initialCapacity");
        Object[] items = new Object[4];
        int index = 0;
        int count = 0;
        // support must have at least group.c entries, because support[index] is read for every
        // track.
        while (index < group.c) {
            count++;
            // count runs one ahead of index, so the array grows just before a write would overflow
            // it. With 6 tracks, at count 5 the length-4 array is copied to the size n_2.b_2.a
            // returns for (4, 5), and the fifth entry then goes in slot 4.
            Object[] copy = items.length < count ? Arrays.copyOf(items, n_2.b_2.a(items.length, count)) : items;
            copy[index] = new k_2.f_2(i, group, index, params, support[index], value);
            index++;
            items = copy;
        }
        // Only the first count slots are passed to pb.p_2.o. A group whose c is 0 gives a list
        // built from zero items.
        return pb.p_2.o(items, count);
    }

    @Override
    public final void invoke(Object listener) {
        int caseId = this.c;
        Object first = this.d;
        Object second = this.e;
        switch (caseId) {
            case 0:
                a_2.E((b_2.a_2) first, (String) second, (b_2) listener);
                return;
            default:
                ((a7.b_2) listener).K();
                return;
        }
    }
}
