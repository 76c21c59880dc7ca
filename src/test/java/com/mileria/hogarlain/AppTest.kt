/*
 * Base class for the Robolectric tests of the app: each test gets a fresh StubServer, points the
 * app at it through the hogarlain.server property and resets the singletons the app keeps between
 * tests before anything starts. The helpers reach the navigation host, the current destination and
 * the top fragment, and drive the paused main looper either by a fixed amount of clock time (idle)
 * or until a condition holds (waitFor). A test must call launch or openCatalog before using
 * activity, host, nav or screen, since controller is only set there. adsShown and texts read back
 * what the user saw: the ads shown and the visible text.
 */
package com.mileria.hogarlain

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import banner.AdNetwork
import billing.BillingManager
import billing.SubscriptionStatus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.mileria.hogarlain.ads.AppOpenManager
import com.mileria.hogarlain.view.MainActivity
import com.squareup.picasso.PicassoProvider
import minesoft.cities.R
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import rating.RatingStore
import state.DownloadState
import stubs.StubServer
import java.time.Duration

/** Starts the stand-in server and resets what the app keeps in singletons between tests. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var server: StubServer
    lateinit var controller: ActivityController<MainActivity>
    val activity get() = controller.get()
    /**
     * The cast fails if the activity has no primary navigation fragment.
     */
    val host get() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    val nav get() = host.navController
    /**
     * The last fragment added to the host is the one on top, including dialogs such as
     * dialogFiles, so tests use it as the current screen.
     */
    val screen: Fragment get() = host.childFragmentManager.fragments.last()

    @Before
    fun startServer() {
        server = StubServer()
        // The property is process-wide, so each test overwrites the previous test's port.
        System.setProperty("hogarlain.server", server.url)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // These objects outlive a test in the same JVM; without this reset, one test's mods,
        // selection, counters or loaded ads would carry into the next.
        DownloadState.mods = emptyList()
        DownloadState.selectedMod = null
        DownloadState.pendingFile = null
        DownloadState.downloading = false
        RatingStore.requestCounter = 0
        AdNetwork.noFill = emptySet()
        AdNetwork.loaded.clear()
        AppOpenManager.showAdOnStart = false
        AdNetwork.delayMillis = 0
        idle()
        // Calls BillingManager's setup callback with OK, then idles so that whatever it posts to
        // the main looper runs before the test begins.
        BillingManager.onBillingSetupFinished(BillingResult(BillingClient.BillingResponseCode.OK))
        idle()
    }

    @After
    fun stopServer() = server.close()

    /**
     * Advances the paused main looper's clock by millis and runs the tasks due by then; idle()
     * runs only tasks that are already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper until the condition holds, for at most 15 s of real time. */
    fun waitFor(condition: () -> Boolean) {
        // The condition is checked first, so one that already holds costs nothing. Each pass
        // sleeps 10 ms of real time and moves the looper 10 ms, so work on other threads and
        // looper delays advance together. A condition that never holds ends in an
        // IllegalStateException saying "timed out".
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle(10)
        }
    }

    /** The user has paid: set by tests alone. */
    fun subscribe() {
        // Sets the value directly; no purchase flow runs.
        BillingManager.subscriptionStatus.value = SubscriptionStatus.ACTIVE
    }

    /** Launches the app from its launcher intent and lets the splash run out (its timeout runs in real time). */
    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // A null destination also ends the wait, since null differs from the splash id.
        waitFor { nav.currentDestination?.id != R.id.fragmentSplash }
        idle()
        return activity
    }

    /** From the start to the catalog through the premium screen's close icon, with the mods listed. */
    fun openCatalog(): RecyclerView {
        launch()
        // For an unpaid user, launch lands on the premium screen; this button closes it and goes
        // on to the catalog.
        screen.requireView().findViewById<View>(R.id.negative_btn).performClick()
        idle()
        val mods = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewMods)
        // Four is the number of mods StubServer's data gives; childCount counts only the rows laid
        // out.
        waitFor { mods.childCount == 4 }
        return mods
    }

    /**
     * FullscreenAd.show logs "shown <unit> ad" under this tag only when a loaded ad was taken, so
     * the list holds one entry per ad shown, in order.
     */
    fun adsShown(): List<String> = ShadowLog.getLogsForTag("AdNetwork").map { it.msg }

    /**
     * Walks the tree depth-first. A view that is not shown is skipped together with everything
     * under it. Buttons are TextViews, so their labels count too.
     */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
