/*
 * Tests the mod catalog reached through openCatalog: the order, labels and tint of the four mods
 * from StubServer, the loading error when no server answers, reuse of the cached list after
 * returning from details, what a tap on a mod does, Back leaving for the home screen, and the
 * popular-apps list. Every test starts the app from its launcher intent. Image checks wait for
 * Picasso to replace the placeholder, because that load runs off the main looper.
 */
package com.mileria.hogarlain

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import minesoft.cities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import state.DownloadState
import stubs.StubServer

class CatalogTest : AppTest() {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * for rows off screen.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /** Picasso replaced the placeholder with the image from the server. */
    private fun ImageView.loaded() = drawable?.javaClass?.simpleName == "PicassoDrawable"

    @Test
    fun listsModeIdsInOrderWithEvenPositionsNeedingSubscription() {
        val mods = openCatalog()
        val titles = (0..3).map { mods.row(it).findViewById<TextView>(R.id.textViewModItemName).text.toString() }
        assertEquals(listOf("Dragon Mobs", "Furniture Pack", "Castle Builder", "Sky Islands"), titles)
        val buttons = (0..3).map { mods.row(it).findViewById<MaterialButton>(R.id.buttonModItemDownload) }
        assertEquals(listOf("Subscribe", "Download", "Subscribe", "Download"), buttons.map { it.text.toString() })
        assertEquals(ContextCompat.getColor(app, R.color.purple), buttons[0].backgroundTintList?.defaultColor)
        // Passes only once the image for row 1 has been fetched from StubServer's /images/ path.
        waitFor { mods.row(1).findViewById<ImageView>(R.id.imageViewModItemPicture).loaded() }
    }

    @Test
    fun serverDownShowsLoadingError() {
        // The server is opened and closed at once, so the property names a port where nothing
        // listens; the base class's server keeps running on its own port.
        StubServer().use { System.setProperty("hogarlain.server", it.url) }
        launch()
        screen.requireView().findViewById<ImageView>(R.id.negative_btn).performClick()
        waitFor { texts(activity.window.decorView).contains(app.getString(R.string.loading_error)) }
    }

    @Test
    fun returningToCatalogShowsCachedListWithoutRequest() {
        openCatalog().row(1).performClick()
        idle()
        // Closing the server before going back means any new request would fail and show
        // loading_error. The 3000 ms idle gives a retry or error path time to run.
        server.close()
        screen.requireView().findViewById<ImageView>(R.id.imageViewDetailsCancel).performClick()
        idle(3000)
        assertEquals(R.id.fragmentCatalog, nav.currentDestination?.id)
        assertEquals(4, screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewMods).adapter?.itemCount)
        assertFalse(texts(activity.window.decorView).contains(app.getString(R.string.loading_error)))
    }

    @Test
    fun tappingModSelectsItShowsInterstitialAndOpensDetails() {
        val mods = openCatalog()
        // Counted first so that only this tap's ads are compared; the splash and the premium close
        // have already logged theirs.
        val shown = adsShown().size
        // Row 2 is a subscription mod, yet its button still selects the mod and opens details.
        mods.row(2).findViewById<MaterialButton>(R.id.buttonModItemDownload).performClick()
        idle()
        assertEquals("Castle Builder", DownloadState.selectedMod?.title)
        assertEquals(listOf("shown interstitial ad"), adsShown().drop(shown))
        assertEquals(R.id.fragmentDetails, nav.currentDestination?.id)
    }

    @Test
    fun backOnCatalogGoesHome() {
        openCatalog()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back here starts an activity with the home category rather than popping to the premium
        // screen.
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun popularListsPreloadedAppsAndOpensUrlsWithScheme() {
        openCatalog()
        // Lists the entries of popular.json, which StubServer serves for any other path.
        screen.requireView().findViewById<ImageView>(R.id.popularBtn).performClick()
        idle()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.popularRecycler)
        assertEquals(listOf("Block Craft", "Pixel Farm"), (0..1).map { list.row(it).findViewById<TextView>(R.id.itemText).text.toString() })
        waitFor { list.row(0).findViewById<ImageView>(R.id.itemImage).loaded() }
        list.row(1).performClick()
        // The started intent carries the app's URL, with its http scheme, as data.
        assertEquals("http://example.org/pixelfarm", shadowOf(activity).nextStartedActivity.dataString)
        screen.requireView().findViewById<ImageView>(R.id.imageViewCancel).performClick()
        idle()
        assertEquals(R.id.fragmentCatalog, nav.currentDestination?.id)
    }
}
