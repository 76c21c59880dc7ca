/*
 * Wraps one captured object and implements many single-method callbacks. Each method casts the
 * capture to the type it needs and delegates to a static method or a method on it. Only the
 * interfaces matching the captured type can be used, and calling any other method throws
 * ClassCastException. b holds its own logic: it writes a frame duration and a derived threshold
 * onto an r8.i_2.
 */
package com.applovin.exoplayer2.a;

import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.mileria.hogarlain.view.catalog.FragmentCatalog;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.c_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.my.target.d5_2;
import com.my.tracker.obfuscated.m_2;
import com.yandex.div.view.tabs.TabView;
import com.yandex.mobile.ads.impl.yb1;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.Objects;

public final class x_2 implements p_2.a_2, i_2.a_2, r8.i_2.b_2.a_2, d5_2.b_2.a_2, m_2.b_2, yb1.b_2.a_2, Response.ErrorListener,
        AccessibilityViewCommand, TabView.b_2 {

    public final Object c;

    public x_2(Object captured) {
        this.c = captured;
    }

    @Override
    public final void a(Display display) {
        yb1.a((yb1) this.c, display);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        FragmentCatalog.onModsFailed((FragmentCatalog) this.c, error);
    }

    @Override
    public final void a(List list) {
        ((com.my.tracker.obfuscated.q0_2) this.c).b(list);
    }

    @Override
    public final void a() {
        d5_2.g((d5_2) this.c);
    }

    // Frame duration in ns from the refresh rate; the second value is 80% of it.
    public final void b(Display display) {
        r8.i_2 helper = (r8.i_2) this.c;
        // A null capture fails here with NullPointerException before any field is written.
        Objects.requireNonNull(helper);
        if (display != null) {
            // The nested assignment sets k first and then computes l from it. At 60 Hz, k =
            // (long)(1e9 / 60) = 16666666 ns and l = 16666666 * 80 / 100 = 13333332 ns.
            helper.l = (helper.k = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields are set to -9223372036854775807, which is
            // Long.MIN_VALUE + 1.
            helper.k = -9223372036854775807L;
            helper.l = -9223372036854775807L;
        }
    }

    @Override
    public final void invoke(Object listener) {
        a_2.c0((b_2.a_2) this.c, (b_2) listener);
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.c, view, commandArguments);
    }

    @Override
    public final void releaseOutputBuffer(i_2 buffer) {
        // The buffer arrives as an i_2 but must be a k_2, or the cast throws ClassCastException.
        c_2.a((c_2) this.c, (k_2) buffer);
    }
}
