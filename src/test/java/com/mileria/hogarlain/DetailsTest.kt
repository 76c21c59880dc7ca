/*
 * Tests the mod details screen and the download flow that starts from it: the title and HTML
 * description, the subscription gate, the permission request before the files dialog, single
 * selection in that dialog, a full download, unpack, install and launch run against files from
 * StubServer, the rating prompt, and cancellation when details is left. Downloads run off the main
 * thread, so the tests wait on the button's label with waitFor rather than idling for a fixed
 * time. openDetails must run first, because details, button and openFiles depend on the details
 * view it captures. DownloadState and DownloadRegistry are shared singletons that the tests read
 * to see what was chosen or started.
 */
package com.mileria.hogarlain

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.mileria.hogarlain.view.details.FragmentDetails
import com.sun.net.httpserver.HttpServer
import minesoft.cities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import queue.DownloadRegistry
import rating.RatingStore
import state.DownloadState
import u.ModFile
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

class DetailsTest : AppTest() {
    /**
     * Captured once, while details is on top, so it stays reachable after a dialog becomes screen.
     */
    private lateinit var details: View
    /**
     * One button whose label follows the state, for example need_subscription, then Unpack,
     * Install and Launch.
     */
    private val button get() = details.findViewById<MaterialButton>(R.id.buttonDetailsDownload)

    private fun openDetails(position: Int) {
        // Clicks the whole row, where CatalogTest clicks the row's download button.
        openCatalog().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        details = screen.requireView()
    }

    /** Opens the files dialog of the mod at position 1 (three files unless [files] changes them), with storage permission. */
    private fun openFiles(files: List<ModFile>? = null): RecyclerView {
        openDetails(1)
        // Runs after openDetails has set selectedMod and before the button is clicked, so the
        // files dialog opened next lists the replacement files.
        if (files != null) DownloadState.mods = DownloadState.mods.map { if (it.id == DownloadState.selectedMod!!.id) it.copy(files = files) else it }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        button.performClick()
        idle()
        return screen.requireView().findViewById(R.id.recyclerViewFiles)
    }

    private fun confirm() {
        screen.requireView().findViewById<View>(R.id.buttonConfirm).performClick()
        idle()
    }

    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Throws ClassCastException if the file name's background is not a plain ColorDrawable.
     */
    private fun RecyclerView.colorOf(position: Int) = (row(position).findViewById<TextView>(R.id.textViewFileName).background as ColorDrawable).color

    /** Downloads the second file, then unpacks and installs it. */
    private fun install() {
        // Row 1 is furniture-hd.mcpack; the size check expects all 16384 bytes served by
        // StubServer in Downloads/hogarlain.
        openFiles().row(1).performClick()
        confirm()
        // The isShown part also waits for the button to be visible, not only for its label to
        // change.
        waitFor { button.text == "Unpack" && button.isShown }
        assertEquals(16384, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hogarlain/furniture-hd.mcpack").length())
        assertEquals("100%", details.findViewById<TextView>(R.id.textViewDetailsStatus).text)
        button.performClick()
        waitFor { button.text == "Install" && button.isShown }
        button.performClick()
        waitFor { button.text == "Launch" && button.isShown }
    }

    @Test
    fun showsTitleAndHtmlDescriptionWhoseLinksOpenNothingAndCancelReturnsToCatalog() {
        openDetails(2)
        assertEquals("Castle Builder", details.findViewById<TextView>(R.id.textViewDetailsModName).text)
        val description = details.findViewById<TextView>(R.id.htmlTextViewDetails)
        assertTrue(description.text.startsWith("A castle with towers. More"))
        (description.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single().onClick(description)
        assertNull(shadowOf(app).nextStartedActivity)
        details.findViewById<ImageView>(R.id.imageViewDetailsCancel).performClick()
        idle()
        assertEquals(R.id.fragmentCatalog, nav.currentDestination?.id)
    }

    @Test
    fun premiumModForUnpaidUserNeedsSubscriptionAndOpensPremium() {
        openDetails(0)
        assertEquals(app.getString(R.string.need_subscription), button.text)
        button.performClick()
        idle()
        assertEquals(R.id.fragmentPremium, nav.currentDestination?.id)
    }

    @Test
    fun downloadAsksForPermissionsThenShowsInterstitialAndOpensFiles() {
        openDetails(1)
        // Without the permission, the first click only requests WRITE_EXTERNAL_STORAGE and stays
        // on details. After the grant, the second click shows an interstitial and opens
        // dialogFiles.
        button.performClick()
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        assertEquals(R.id.fragmentDetails, nav.currentDestination?.id)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val shown = adsShown().size
        button.performClick()
        idle()
        assertEquals(listOf("shown interstitial ad"), adsShown().drop(shown))
        assertEquals(R.id.dialogFiles, nav.currentDestination?.id)
    }

    @Test
    fun filesDialogMarksOneFileAndConfirmWithoutFileStartsNothing() {
        val files = openFiles()
        // The files are laid out in two columns.
        assertEquals(2, (files.layoutManager as GridLayoutManager).spanCount)
        val chosen = ContextCompat.getColor(app, R.color.file_choose_color)
        val unchosen = ContextCompat.getColor(app, R.color.file_unchoose_color)
        // Trace: clicking row 0 chooses furniture.mcpack; clicking row 2 moves the only mark to
        // it; clicking row 2 again clears the mark and sets pendingFile to null. Confirming then
        // starts nothing and leaves details on top.
        files.row(0).performClick()
        assertEquals("furniture.mcpack", DownloadState.pendingFile?.name)
        files.row(2).performClick()
        assertEquals(listOf(unchosen, unchosen, chosen), (0..2).map { files.colorOf(it) })
        files.row(2).performClick()
        assertEquals(unchosen, files.colorOf(2))
        assertNull(DownloadState.pendingFile)
        confirm()
        assertEquals(R.id.fragmentDetails, nav.currentDestination?.id)
        assertTrue(button.isShown && DownloadRegistry.getInstance().tasks.isEmpty())
    }

    @Test
    fun chosenFileKeepsTheOnlyMarkWhileALongListScrolls() {
        // Sixty files with empty URLs give more rows than fit on screen, and nothing is
        // downloaded.
        val files = openFiles(List(60) { ModFile("file$it.mcpack", "") })
        val chosen = ContextCompat.getColor(app, R.color.file_choose_color)
        // Adapter positions of the attached rows that carry the chosen colour.
        val marked = { (0 until files.childCount).map { files.getChildAdapterPosition(files.getChildAt(it)) }.filter { files.colorOf(it) == chosen } }
        val rowHeight = files.getChildAt(0).height
        files.row(0).performClick()
        // The first row leaves the screen while another file is chosen, then comes back
        files.scrollBy(0, rowHeight + 1)
        files.row(2).performClick()
        files.scrollBy(0, -rowHeight - 1)
        assertEquals(listOf(2), marked())
        // The chosen file's row is recycled for other files
        repeat(30) { files.scrollBy(0, rowHeight) }
        assertEquals(emptyList<Int>(), marked())
        assertEquals("file2.mcpack", DownloadState.pendingFile?.name)
    }

    @Test
    fun downloadUnpackInstallThenLaunchOpensChooserForTheFile() {
        install()
        // The splash's ad, then the interstitials of the premium close, the mod tap, Download, Unpack and Install
        assertEquals(listOf("shown primary ad") + List(5) { "shown interstitial ad" }, adsShown())
        // On a phone the public folders lie in the external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath())
        button.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The file is shared through a content URI under the provider authority, and the view
        // intent names a single target package.
        assertEquals("content://minesoft.cities.provider/downloads/furniture-hd.mcpack", view.dataString)
        assertEquals("com.mojang.minecraftpe", view.`package`)
    }

    @Test
    fun everySecondInstallAsksForRatingAndDialogReturnsToSameDetails() {
        // With the counter at 1, the install below is the one that asks for a rating.
        RatingStore.requestCounter = 1
        install()
        // Kept so the checks below can show the dialog returns to this same instance, not a
        // rebuilt one.
        val detailsScreen = host.childFragmentManager.fragments.first { it is FragmentDetails }
        assertEquals(R.id.ratingDialog, nav.currentDestination?.id)
        val stars = listOf(R.id.imageViewStarFirst, R.id.imageViewStarSecond, R.id.imageViewStarThird, R.id.imageViewStarFourth, R.id.imageViewStarFifth)
            .map { screen.requireView().findViewById<ImageView>(it) }
        // The third star fills stars one to three; the check reads which drawable resource each
        // star was created from.
        stars[2].performClick()
        assertEquals(listOf(1, 1, 1, 0, 0).map { if (it == 1) R.drawable.star_rated else R.drawable.star_unrated },
            stars.map { shadowOf(it.drawable).createdFromResId })
        stars[3].performClick()
        screen.requireView().findViewById<View>(R.id.buttonRate).performClick()
        idle()
        assertEquals("market://details?id=minesoft.cities", shadowOf(app).nextStartedActivity.dataString)
        // The same instance, still on Launch, shows that closing the rating dialog did not reset
        // the details state.
        assertSame(detailsScreen, screen)
        assertEquals("Launch", button.text)

        // Opens the dialog again directly to check the Cancel path.
        nav.navigate(R.id.action_fragmentDetails_to_ratingDialog)
        idle()
        screen.requireView().findViewById<View>(R.id.buttonCancel).performClick()
        idle()
        assertSame(detailsScreen, screen)
    }

    @Test
    fun leavingDetailsCancelsDownloadAndRemovesTempFile() {
        val release = CountDownLatch(1)
        val slow = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        slow.createContext("/") {
            // The handler declares 100,000 bytes but sends 1000 and then blocks on the latch, so
            // the download stays in progress with exactly 1000 bytes written.
            it.sendResponseHeaders(200, 100_000)
            it.responseBody.write(ByteArray(1000))
            it.responseBody.flush()
            release.await()
            it.close()
        }
        slow.start()
        openFiles().row(0).performClick()
        // Replaces the file chosen from row 0, so confirm downloads from the slow server.
        DownloadState.pendingFile = ModFile("slow.mcpack", "http://${slow.address.hostString}:${slow.address.port}/slow")
        confirm()
        // A download is written to its name plus .temp under downloadPath until it finishes.
        val temp = File(DownloadState.downloadPath, "slow.mcpack.temp")
        waitFor { temp.length() == 1000L }
        details.findViewById<ImageView>(R.id.imageViewDetailsCancel).performClick()
        // Leaving details must delete the temp file and empty the registry while the transfer is
        // still blocked.
        waitFor { !temp.exists() }
        assertTrue(DownloadRegistry.getInstance().tasks.isEmpty())
        // Releasing the handler lets stop finish; stop(1) waits up to one second for exchanges to
        // end.
        release.countDown()
        slow.stop(1)
        // After the stream ends, neither the final file nor the temp file may appear, so the
        // cancelled task did not complete the file late.
        assertFalse(File(temp.parent, "slow.mcpack").exists() || temp.exists())
    }
}
