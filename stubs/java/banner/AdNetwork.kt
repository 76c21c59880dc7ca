// Stand-in for the ad network SDK, which cannot be had here: a load fills with a blank ad after
// delayMillis (tests may name units that get no fill, or delay the answer), and a show logs the ad
// and closes it at once.
package banner

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

object AdNetwork {
    @JvmField var noFill = setOf<String>()
    @JvmField var delayMillis = 0L

    /** The units whose ad is loaded and not yet shown. */
    @JvmField val loaded = mutableSetOf<String>()

    internal fun answer(unit: String, onAnswer: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ onAnswer(unit !in noFill) }, delayMillis)
    }
}

interface AdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad()
}

/** A banner: a blank grey strip, 50 dp high, once filled; nothing before. */
class BannerAd(context: Context) : View(context) {
    private var listener: AdListener? = null
    private var filled = false

    fun setAdListener(listener: AdListener) {
        this.listener = listener
    }

    fun loadAd() = AdNetwork.answer("banner") { filled ->
        this.filled = filled
        if (filled) setBackgroundColor(Color.LTGRAY)
        requestLayout()
        if (filled) listener?.onAdLoaded() else listener?.onAdFailedToLoad()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(
        getDefaultSize(0, widthMeasureSpec), if (filled) (50 * resources.displayMetrics.density).toInt() else 0
    )
}

/** A full-screen ad of one unit; show reports whether a loaded ad was shown. */
class FullscreenAd(private val unit: String) {
    fun load(context: Context, onLoaded: (Boolean) -> Unit) = AdNetwork.answer(unit) { filled ->
        if (filled) AdNetwork.loaded += unit
        onLoaded(filled)
    }

    fun show(context: Context, onClosed: (Boolean) -> Unit) {
        val shown = AdNetwork.loaded.remove(unit)
        if (shown) Log.i("AdNetwork", "shown $unit ad")
        onClosed(shown)
    }
}
