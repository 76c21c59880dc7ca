/*
 * Tests the ad flow on the running app through AppTest's helpers and the AdNetwork switches noFill
 * and delayMillis. They cover the splash's ad chain and its time limit, the details banner, and
 * the app-open ad.
 */
package com.mileria.hogarlain

import android.view.View
import android.view.ViewGroup
import banner.AdNetwork
import banner.BannerAd
import minesoft.cities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.PopularStorage

class AdsTest : AppTest() {

    /**
     * Measures the launch in wall time and checks that the splash always ends on the premium
     * screen, whichever ad path was taken.
     */
    private fun launchTimed(): Long {
        val start = System.currentTimeMillis()
        launch()
        assertEquals(R.id.fragmentPremium, nav.currentDestination?.id)
        return System.currentTimeMillis() - start
    }

    @Test
    fun splashPreloadsPopularAndShowsPrimaryAdThenPremium() {
        launchTimed()
        assertEquals(listOf("shown primary ad"), adsShown())
        // The popular list arrives asynchronously, so the test polls until it holds both names in
        // order.
        waitFor { PopularStorage.popularList.map { it.name } == listOf("Block Craft", "Pixel Farm") }
    }

    @Test
    fun splashWithoutPrimaryOrInterstitialShowsReserveAfterTimeout() {
        // Only the reserve ad can fill, and it should show only after at least 5900 ms.
        AdNetwork.noFill = setOf("primary", "interstitial")
        assertTrue(launchTimed() >= 5900)
        assertEquals(listOf("shown reserve ad"), adsShown())
    }

    @Test
    fun loadAnsweringAfterTimeoutChangesNothing() {
        // Every ad answer is delayed 7000 ms.
        AdNetwork.delayMillis = 7000
        assertTrue(launchTimed() >= 5900)
        // At least 5900 ms of launch plus 3000 ms makes 8900 ms, past the 7000 ms delay. The late
        // answers therefore arrive, and the test expects that they change nothing.
        idle(3000)
        assertEquals(R.id.fragmentPremium, nav.currentDestination?.id)
        assertEquals(emptyList<String>(), adsShown())
    }

    @Test
    fun detailsBannerLoadsOnceLaidOutAndHidesWhenNotFilled() {
        // The first round fills the banner. The second round sets noFill for it, and the server is
        // restarted before each next round.
        for (filled in listOf(true, false)) {
            if (!filled) AdNetwork.noFill = setOf("banner")
            openCatalog().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle()
            val bannerLayout = screen.requireView().findViewById<ViewGroup>(R.id.bannerLayout)
            assertTrue(bannerLayout.getChildAt(0) is BannerAd)
            // Matches AdLoadListener: the layout is shown when the ad loads and hidden when the
            // load fails.
            assertEquals(if (filled) View.VISIBLE else View.GONE, bannerLayout.visibility)
            stopServer()
            startServer()
        }
    }

    @Test
    fun appOpenAdShowsOnReturnToForegroundButNotDuringSplashNorForSubscriber() {
        launch()
        // Stop and then start takes AppOpenManager's start count to zero and back to one, which
        // counts as a return to the foreground. The launch itself shows no app-open ad.
        controller.pause().stop()
        controller.start().resume()
        idle()
        assertEquals(listOf("shown primary ad", "shown app-open ad"), adsShown())
        subscribe()
        controller.pause().stop()
        controller.start().resume()
        idle()
        // After subscribe(), the count stays at 2, so no app-open ad was added.
        assertEquals(2, adsShown().size)
    }
}
