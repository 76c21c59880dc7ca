/*
 * Tests the premium screen and subscription settings by setting BillingManager's values directly,
 * as no real purchase flow runs: leaving the premium screen by its close button, by Back, when the
 * product details are missing or when the status turns active. It also covers the period wording
 * of formatPeriod, and what a subscriber sees: no ads, Download on every mod, and a settings
 * screen with a cancel dialog that opens the store.
 */
package com.mileria.hogarlain

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import billing.BillingManager
import billing.SubscriptionStatus
import minesoft.cities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PremiumTest : AppTest() {
    /**
     * Idles after the click so that navigation and posted work finish before the next assertion.
     */
    private fun click(id: Int) {
        screen.requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun assertOn(id: Int) = assertEquals(id, nav.currentDestination?.id)

    @Test
    fun subscribeStaysUnpaidAndCloseShowsInterstitialThenCatalog() {
        launch()
        click(R.id.positive_btn)
        assertOn(R.id.fragmentPremium)
        // Nothing in the test completes a purchase, so the status stays inactive.
        assertEquals(SubscriptionStatus.INACTIVE, BillingManager.subscriptionStatus.value)
        click(R.id.negative_btn)
        // The primary ad comes from the splash; the interstitial comes from closing the premium
        // screen.
        assertEquals(listOf("shown primary ad", "shown interstitial ad"), adsShown())
        assertOn(R.id.fragmentCatalog)
    }

    @Test
    fun backNoDetailsOrActiveStatusLeaveForCatalog() {
        // Each way to leave gets a fresh app: the stop and restart at the end give a new server
        // and reset singletons, and launch builds a new activity.
        for (leave in listOf<() -> Unit>(
            { activity.onBackPressedDispatcher.onBackPressed() },
            { BillingManager.skuDetails.value = null },
            { subscribe() }
        )) {
            launch()
            assertOn(R.id.fragmentPremium)
            leave()
            idle()
            assertOn(R.id.fragmentCatalog)
            stopServer()
            startServer()
        }
    }

    @Test
    fun formatPeriodSaysIsoPeriodsInWords() {
        // The boolean picks the bare unit when the count is 1 ("week", "year") and the number form
        // otherwise ("1 week"). "P6M" with true still reads "6 months", since its count is not 1,
        // and empty input gives empty text.
        val cases = mapOf(("P3D" to false) to "3 days", ("P1W" to true) to "week", ("P1W" to false) to "1 week",
            ("P6M" to true) to "6 months", ("P1Y" to true) to "year", ("" to false) to "")
        cases.forEach { (input, words) -> assertEquals(words, BillingManager.formatPeriod(app, input.first, input.second)) }
    }

    @Test
    fun subscriberGoesStraightToCatalogWithoutAdsAndSeesDownloadEverywhere() {
        subscribe()
        launch()
        assertOn(R.id.fragmentCatalog)
        val catalog = screen.requireView()
        // For a subscriber, the banner and the popular button are gone and the premium banner
        // shows sub_setting.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.bannerLayout, R.id.popularBtn).map { catalog.findViewById<View>(it).visibility })
        assertEquals(app.getString(R.string.sub_setting), catalog.findViewById<TextView>(R.id.textViewPremBanner).text)
        val mods = catalog.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewMods)
        waitFor { mods.childCount == 4 }
        assertTrue((0..3).all { texts(mods.getChildAt(it)).contains("Download") })
        mods.getChildAt(0).performClick()
        idle()
        assertOn(R.id.fragmentDetails)
        // No banner is added to details, and no ad at all is shown, not even the splash's primary
        // ad.
        assertEquals(0, screen.requireView().findViewById<ViewGroup>(R.id.bannerLayout).childCount)
        assertEquals(emptyList<String>(), adsShown())
    }

    @Test
    fun subscriberSettingsShowPeriodAndPriceAndCancelDialogOpensStore() {
        subscribe()
        launch()
        click(R.id.textViewPremBanner)
        assertOn(R.id.premSettingsFragment)
        assertEquals(listOf("Period: 1 week", "Price: $4.99"), listOf(R.id.sub_period, R.id.sub_price).map { screen.requireView().findViewById<TextView>(it).text.toString() })
        click(R.id.sub_cancel)
        assertOn(R.id.cancelSubDialog)
        // The negative button only closes the dialog and starts nothing. The positive button opens
        // the store's subscriptions page for this product and package and stays on settings.
        click(R.id.buttonNegative)
        assertOn(R.id.premSettingsFragment)
        assertNull(shadowOf(app).nextStartedActivity)
        click(R.id.sub_cancel)
        click(R.id.buttonPositive)
        assertEquals("https://play.google.com/store/account/subscriptions?sku=premium_subscription&package=minesoft.cities", shadowOf(app).nextStartedActivity.dataString)
        assertOn(R.id.premSettingsFragment)
        click(R.id.imageViewCancel)
        assertOn(R.id.fragmentCatalog)
    }
}
