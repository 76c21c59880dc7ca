/*
 * Tests small SDK classes on Robolectric. They call the classes with test doubles and check what
 * comes back. Most cases hand an object a recording proxy and compare the method names and
 * arguments it records. Others read fields back after a call, check validators at edge values,
 * parse extras from maps, or build Android views and watch a bottom sheet's state change.
 */
package com.applovin.exoplayer2.a

import android.os.Bundle
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.applovin.exoplayer2.ac_2
import com.applovin.exoplayer2.ak
import com.applovin.exoplayer2.an
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.yandex.metrica.networktasks.api.NetworkTask
import com.yandex.mobile.ads.impl.i8_2
import com.yandex.mobile.ads.mediation.base.mid
import com.yandex.mobile.ads.mediation.base.mif
import minesoft.cities.R
import network.task.key.TaskKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import java.lang.reflect.Proxy

/**
 * Robolectric supplies Bundle, ShadowDisplay, the views and the resources, so these tests run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SdkPiecesTest {
    /**
     * Each entry is one recorded call: the method name first, then its arguments. All proxies of a
     * test share this list.
     */
    private val calls = mutableListOf<List<Any?>>()
    /**
     * These fixtures are passed into the cases. The expected calls compare them by equality, so
     * these same objects must come back as recorded arguments.
     */
    private val t = b_2.a_2()
    private val it8 = i8_2.a_2()
    /**
     * One exception is reused so that the cases can expect that exact object.
     */
    private val error = Exception("e")

    /** A listener of type T that records each call as its name followed by its arguments. */
    private inline fun <reified T> listener(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += listOf(method.name) + args.orEmpty(); null
    } as T

    /**
     * The list is cleared after the comparison, so each case is checked only against its own
     * calls.
     */
    private fun assertCalls(vararg expected: List<Any?>) = assertEquals(expected.toList(), calls).also { calls.clear() }

    @Test
    fun invokeReachesTheCallOfEachCaseWithCapturedArgumentsAndListener() {
        // Fresh instances whose only role is to be passed in and found again among the recorded
        // arguments.
        val a = ac_2(); val o = com.applovin.exoplayer2.m.o_2(); val j = com.applovin.exoplayer2.h.j_2(); val m = com.applovin.exoplayer2.h.m_2()
        val wc = com.yandex.mobile.ads.impl.wc1(); val l60 = com.yandex.mobile.ads.impl.l60(); val ca0 = com.yandex.mobile.ads.impl.ca0()
        val e = com.applovin.exoplayer2.c.e_2(); val ad = com.applovin.exoplayer2.h.ad_2(); val h = com.applovin.exoplayer2.j.h_2()
        // state wraps error. The two cases built from state expect error itself, not state, as the
        // argument of the player-error callbacks.
        val flags = com.applovin.exoplayer2.l.m_2(); val collector = a_2(); val player = an(); val state = z6.l1_2(error)
        // Each case holds three things: a function that receives the target, the recording proxy
        // of the interface the call should reach, and the calls expected in order. For example,
        // l0_2(null, null, 2) is expected to call u and then r, with no arguments, on an a7.b_2.
        val cases = listOf<Triple<(Any?) -> Unit, Any, List<List<Any?>>>>(
            Triple(l0_2(t, error, 0)::invoke, listener<b_2>(), listOf(listOf("o", t, error))),
            Triple(l0_2(t, "x", 1)::invoke, listener<b_2>(), listOf(listOf("c", t, "x"))),
            Triple(l0_2(null, null, 2)::invoke, listener<a7.b_2>(), listOf(listOf("u"), listOf("r"))),
            Triple(l0_2(it8, "x", 4)::invoke, listener<i8_2>(), listOf(listOf("e", it8, "x"))),
            Triple(l0_2(it8, error, 3)::invoke, listener<i8_2>(), listOf(listOf("U", it8, error))),
            Triple(m0_2(t, 0)::invoke, listener<b_2>(), listOf(listOf("p", t))),
            Triple(m0_2(state, 1)::invoke, listener<z6.n1_2.c_2>(), listOf(listOf("onPlayerErrorChanged", error))),
            Triple(m0_2(it8, 2)::invoke, listener<i8_2>(), listOf(listOf("y", it8))),
            Triple(n0_2(t, a, 0)::invoke, listener<b_2>(), listOf(listOf("V", t, a))),
            Triple(n0_2(null, null, 1)::invoke, listener<a7.b_2>(), listOf(listOf("I"))),
            Triple(n0_2(it8, wc, 2)::invoke, listener<i8_2>(), listOf(listOf("T", it8, wc))),
            Triple(o0_2(t, o, 0)::invoke, listener<b_2>(), listOf(listOf("v", t, o))),
            Triple(o0_2(null, null, 1)::invoke, listener<a7.b_2>(), listOf(listOf("v0"))),
            Triple(o0_2(it8, "x", 2)::invoke, listener<i8_2>(), listOf(listOf("A", it8, "x"))),
            Triple(p0_2(t, j, m, 0)::invoke, listener<b_2>(), listOf(listOf("r", t, j, m))),
            Triple(p0_2(null, null, null, 1)::invoke, listener<a7.b_2>(), listOf(listOf("S"))),
            Triple(p0_2(null, null, null, 2)::invoke, listener<a7.b_2>(), listOf(listOf("Y"))),
            Triple(p0_2(it8, l60, ca0, 3)::invoke, listener<i8_2>(), listOf(listOf("S", it8, l60, ca0))),
            Triple(q0_2(t, e, 0)::invoke, listener<b_2>(), listOf(listOf("R", t, e))),
            Triple(q0_2(null, null, 1)::invoke, listener<a7.b_2>(), listOf(listOf("o0"))),
            Triple(q0_2(null, null, 2)::invoke, listener<a7.b_2>(), listOf(listOf("q0"))),
            Triple(r0_2(t, 0)::invoke, listener<b_2>(), listOf(listOf("q", t))),
            Triple(r0_2(state, 1)::invoke, listener<z6.n1_2.c_2>(), listOf(listOf("onPlayerError", error))),
            Triple(s0_2(t, "x", 0)::invoke, listener<b_2>(), listOf(listOf("E", t, "x"))),
            Triple(s0_2(null, null, 1)::invoke, listener<a7.b_2>(), listOf(listOf("K"))),
            Triple({ l: Any? -> t0_2.d.invoke(l, flags) }, listener<b_2>(), listOf(listOf("i0", flags))),
            Triple({ l: Any? -> v0_2(collector, player).invoke(l, flags) }, listener<b_2>(), listOf(listOf("M", collector, player, flags))),
            Triple(v0_2(null, null)::invoke, listener<a7.b_2>(), listOf(listOf("C"))),
            Triple(w_2(t)::invoke, listener<b_2>(), listOf(listOf("P", t))),
            Triple(x_2(t)::invoke, listener<b_2>(), listOf(listOf("c0", t))),
            Triple(z_2(t, ad, h)::invoke, listener<b_2>(), listOf(listOf("N", t, ad, h)))
        )
        // invoke gets the proxy, so every call made on it lands in calls.
        for ((invoke, target, expected) in cases) {
            invoke(target)
            // Spread because assertCalls takes varargs. The order of the expected calls matters.
            assertCalls(*expected.toTypedArray())
        }
    }

    @Test
    fun otherInterfaceMethodsReachTheirTargets() {
        val holder = com.my.target.q5_2(); val value = com.my.target.j_2()
        // d() is expected to leave value stored in holder.
        l0_2(holder, value, 9).d()
        assertSame(value, holder.value)
        val source = com.yandex.mobile.ads.impl.ms_2(); val request = com.yandex.mobile.ads.impl.zo0()
        // The object returned should carry the same request that was passed in.
        assertSame(request, m0_2(source, 0).a(request).request)
        val videoHolder = com.yandex.mobile.ads.impl.a4_2(); val video = com.yandex.mobile.ads.video.playback.model.VideoAd()
        q0_2(videoHolder, video, 0).a()
        assertSame(video, videoHolder.videoAd)
        // Worked number: f doubles its input, so 5 gives 10 only if the call passes its argument
        // to f and returns the result unchanged.
        assertEquals(10L, r0_2(object : e7.q_2() { override fun f(timeUs: Long) = timeUs * 2 }, 1).timeUsToTargetTime(5))
        val list = listOf(1)
        assertSame(list, w_2(list).b())
        val display = ShadowDisplay.getDefaultDisplay()
        val yb1 = com.yandex.mobile.ads.impl.yb1()
        x_2(yb1).a(display)
        // The display passed to a(display) should be stored as is.
        assertSame(display, yb1.display)
        val tracker = com.my.tracker.obfuscated.q0_2()
        x_2(tracker).a(list)
        assertSame(list, tracker.list)
        val target = com.my.target.d5_2()
        x_2(target).a()
        // Exactly one call to a() is expected.
        assertEquals(1, target.calls)
        val decoder = com.applovin.exoplayer2.i.c_2(); val buffer = com.applovin.exoplayer2.i.k_2()
        x_2(decoder).releaseOutputBuffer(buffer)
        // Only this buffer should be released.
        assertEquals(listOf(buffer), decoder.released)
        val context = RuntimeEnvironment.getApplication()
        val store = com.my.target.t0_2(); val b = com.my.target.b_2()
        z_2(store, b, context).a("s")
        // The store should record the three values in the order source, context, text.
        assertEquals(listOf(b, context, "s"), listOf(store.source, store.context, store.text))

        val sheet = FrameLayout(context)
        val behavior = BottomSheetBehavior<View>()
        // The layout params carry the behavior, which is how CoordinatorLayout attaches a
        // BottomSheetBehavior to its child, so the handle inside the sheet can find it.
        CoordinatorLayout(context).addView(sheet, CoordinatorLayout.LayoutParams(100, 100).apply { this.behavior = behavior })
        val handle = BottomSheetDragHandleView(context)
        sheet.addView(handle)
        // From the behavior's default collapsed state, the first perform returns true and expands
        // the sheet. The second perform collapses it again, so the action toggles.
        assertTrue(x_2(handle).perform(handle, null))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        x_2(handle).perform(handle, null)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
    }

    @Test
    fun t0_2ValidatesListsAndValuesByCaseAndBuildsFromBundles() {
        // k.c is expected to be false for an empty list and true for one or more elements.
        assertEquals(listOf(false, true, true), listOf(emptyList(), listOf(1), listOf(1, 2)).map { t0_2.k.c(it) })
        assertFalse(t0_2.B.c(emptyList<Any>()))
        // h.d accepts 0 but rejects -1.
        assertEquals(listOf(false, true), listOf(-1, 0).map { t0_2.h.d(it) })
        // A single space passes, so an empty string is rejected but a blank one is not.
        assertEquals(listOf(false, true), listOf("", " ").map { t0_2.l.d(it) })
        // The accepted range is 0 to 1, with both ends included.
        assertEquals(listOf(false, true, true, false), listOf(-0.1, 0.0, 1.0, 1.5).map { t0_2.w.d(it) })
        // B is checked both on a list, where empty fails, and on a number, where -1 fails.
        assertEquals(listOf(false, true), listOf(-1, 3).map { t0_2.B.d(it) })

        // a() must return exactly one element.
        val first = t0_2.d.a().single()
        assertTrue(first is n7.c_2)
        // The element from b() is a different instance, so each call builds a new one.
        assertNotSame(first, t0_2.d.b(android.net.Uri.EMPTY, emptyMap<Any, Any>()).single())

        // Keys 0 and 2 are set and key 1 is left out.
        val bundle = Bundle().apply { putInt(z6.n_2.a(0), 7); putInt(z6.n_2.a(2), 9) }
        val numbers = t0_2.d.fromBundle_2(bundle) as z6.n_2
        // The missing middle key reads as 0.
        assertEquals(listOf(7, 0, 9), listOf(numbers.first, numbers.second, numbers.third))
        // fromBundle should keep the very Bundle it was given.
        assertSame(bundle, (t0_2.d.fromBundle(bundle) as ak).bundle)
    }

    @Test
    fun s0_2BuildsOneTrackEntryPerTrackInOrder() {
        val params = n8.k_2.c_2()
        // Five tracks with support values 4, 3, 2, 1, 0, for renderer 1.
        val entries = s0_2(params, "en", 0).a(1, y7.i0_2(5), intArrayOf(4, 3, 2, 1, 0)).map { it as n8.k_2.f_2 }
        assertEquals(listOf(0, 1, 2, 3, 4), entries.map { it.trackIndex })
        // Entry i takes support value i from the array, so the order is kept.
        assertEquals(listOf(4, 3, 2, 1, 0), entries.map { it.support })
        assertTrue(entries.all { it.rendererIndex == 1 && it.params === params && it.language == "en" })
        // Zero tracks with an empty array give an empty list.
        assertEquals(emptyList<Any>(), s0_2(params, "en", 0).a(1, y7.i0_2(0), intArrayOf()))
    }

    @Test
    fun x_2SetsFramePeriodFromDisplayRefreshRate() {
        val helper = r8.i_2()
        val display = ShadowDisplay.getDefaultDisplay().also { shadowOf(it).setRefreshRate(60f) }
        x_2(helper).b(display)
        // 16666666 is 1,000,000,000 / 60 with the fraction dropped. 13333332 is 80% of it, also
        // truncated.
        assertEquals(listOf(16666666L, 13333332L), listOf(helper.k, helper.l))
        x_2(helper).b(null as Display?)
        // A null display should set both fields to Long.MIN_VALUE + 1.
        assertEquals(listOf(Long.MIN_VALUE + 1, Long.MIN_VALUE + 1), listOf(helper.k, helper.l))
    }

    @Test
    fun mifReadsExtras() {
        // The first map holds typed values and the second holds strings, apart from the deliberate
        // cases.
        val extras = mif(mapOf("width" to 320, "height" to "50", "user_consent" to true),
            mapOf("width" to "300", "height" to "x", "bidding_data" to """{"bid_id":"b1"}""", "composite_id" to "app/key/place/unit"))
        // Getters in the order c, b, f, e, g, a. The String "50" in the first map gives null,
        // while "300" in the second map parses to 300. "x" gives null, and bid_id is read from the
        // JSON in bidding_data.
        assertEquals(listOf(320, null, 300, null, true, "b1"), listOf(extras.c(), extras.b(), extras.f(), extras.e(), extras.g(), extras.a()))
        // composite_id splits on "/" into its four parts.
        assertEquals(mid("app", "key", "place", "unit"), extras.d())
        // Without composite_id, the four separate keys build the same kind of value.
        assertEquals(mid("a", "k", "p", "u"), mif(emptyMap(), mapOf("app_id" to "a", "app_key" to "k", "placement_id" to "p", "unit_id" to "u")).d())
        // An absent value, an empty string, an empty bid_id and the literal "null" all give null.
        for (bid in listOf(null, "", """{"bid_id":""}""", """{"bid_id":"null"}""")) {
            assertNull(mif(emptyMap(), listOfNotNull(bid?.let { "bidding_data" to it }).toMap()).a())
        }
        // A blank part or only three parts give null.
        for (composite in listOf("a/ /p/u", "a/k/p")) {
            assertNull(mif(emptyMap(), mapOf("composite_id" to composite)).d())
        }
    }

    @Test
    fun taskKeysAreEqualByDescription() {
        // Two separate tasks, each built from a lambda that returns the same text.
        val first = TaskKey(NetworkTask { "report" })
        val second = TaskKey(NetworkTask { "report" })
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        // Different text makes the keys unequal.
        assertFalse(first == TaskKey(NetworkTask { "other" }))
    }

    @Test
    fun debuggerDetailItemShowsEventTitleDateArrowAndColour() {
        val context = RuntimeEnvironment.getApplication()
        // Built from a title, a network name and time 0.
        val item = com.applovin.impl.a.a.b.a.a.a_2(com.applovin.impl.a.a.a.a_2("Banner", "AdMob", 0L), context)
        assertEquals("Banner - AdMob", item.d.toString())
        // The date text comes from the SDK's own formatter at time 0, so the test does not depend
        // on the locale.
        assertEquals("Displayed " + com.applovin.impl.sdk.utils.Utils.getPrettyDate(0L, true), item.e.toString())
        assertEquals(R.drawable.applovin_ic_disclosure_arrow, item.a())
        assertEquals(ContextCompat.getColor(context, R.color.applovin_sdk_disclosureButtonColor), item.b())
    }
}
