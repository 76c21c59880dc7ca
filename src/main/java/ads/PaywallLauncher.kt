package ads

import android.app.Activity
import android.content.Context
import banner.FullscreenAd
import billing.BillingManager
import billing.SubscriptionStatus

/**
 * The full-screen ads: the splash's chain (primary, interstitial, reserve) and the interstitial
 * that the screens open for non-subscribers.
 */
object PaywallLauncher {
    private val primaryAd = FullscreenAd("primary")
    private val interAd = FullscreenAd("interstitial")
    private val reserveAd = FullscreenAd("reserve")

    fun loadPrimaryAd(context: Context, onLoaded: (Boolean) -> Unit) = primaryAd.load(context, onLoaded)

    fun showPrimaryAd(activity: Activity, onClosed: (Boolean) -> Unit) = primaryAd.showUnlessSubscribed(activity, onClosed)

    fun loadInterAd(context: Context, onLoaded: (Boolean) -> Unit) = interAd.load(context, onLoaded)

    fun showInterAd(activity: Activity, onClosed: (Boolean) -> Unit) = interAd.showUnlessSubscribed(activity, onClosed)

    fun loadReserveAd(context: Context, onLoaded: (Boolean) -> Unit) = reserveAd.load(context, onLoaded)

    fun showReserveAd(activity: Activity, onClosed: (Boolean) -> Unit) = reserveAd.showUnlessSubscribed(activity, onClosed)

    /** Loads the interstitial and shows it, unless the user is subscribed. */
    fun open(activity: Activity) {
        if (subscribed()) return
        interAd.load(activity) { loaded -> if (loaded) interAd.showUnlessSubscribed(activity) { } }
    }

    private fun subscribed() = BillingManager.subscriptionStatus.value == SubscriptionStatus.ACTIVE

    /** A subscriber sees no ad: the show reports that none was shown. */
    private fun FullscreenAd.showUnlessSubscribed(activity: Activity, onClosed: (Boolean) -> Unit) =
        if (subscribed()) onClosed(false) else show(activity, onClosed)
}
