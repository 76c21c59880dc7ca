package ads

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import banner.AdListener
import banner.BannerAd
import util.AdCooldown

/** Shows the banner's layout when the ad loads and hides it when the load fails. */
class AdLoadListener(activity: Activity, private val layout: FrameLayout) : AdListener {
    override fun onAdLoaded() {
        layout.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad() {
        layout.visibility = View.GONE
    }
}

/** Loads the banner once its layout has a width, and again only after the cooldown. */
class LayoutAdListener(
    private val cooldown: AdCooldown,
    private val ad: BannerAd,
    activity: Activity,
    private val layout: FrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (layout.width > 0 && cooldown.tryStart()) ad.loadAd()
    }
}
