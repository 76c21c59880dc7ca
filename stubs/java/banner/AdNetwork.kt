// Stand-in for the ad network SDK, which cannot be had here: a load fills with a blank ad after
// delayMillis (tests may turn fill off or delay the answer), and a show logs the ad and closes it
// at once.
package banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

object AdNetwork {
    @JvmField var fill = true
    @JvmField var delayMillis = 0L

    internal fun answer(onAnswer: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ onAnswer(fill) }, delayMillis)
    }
}

interface AdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad()
}

/** A banner: a blank view once loaded. */
class BannerAd(context: Context) : View(context) {
    private var listener: AdListener? = null

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd() = AdNetwork.answer { filled ->
        minimumHeight = if (filled) (50 * resources.displayMetrics.density).toInt() else 0
        if (filled) listener?.onAdLoaded() else listener?.onAdFailedToLoad()
    }
}

/** A full-screen ad of one unit; show reports whether a loaded ad was shown. */
class FullscreenAd(private val unit: String) {
    private var loaded = false

    fun load(context: Context, onLoaded: (Boolean) -> Unit) = AdNetwork.answer { filled ->
        loaded = filled
        onLoaded(filled)
    }

    fun show(context: Context, onClosed: (Boolean) -> Unit) {
        val shown = loaded
        loaded = false
        if (shown) Log.i("AdNetwork", "shown $unit ad")
        onClosed(shown)
    }
}
