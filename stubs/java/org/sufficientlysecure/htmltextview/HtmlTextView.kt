// Stand-in for the HtmlTextView library, which is not served here: renders HTML with Android's
// Html, its images through the given getter, and hands each link tap to the OnClickATagListener,
// which consumes it by returning true.
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import java.net.URL

class HtmlTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var onClickATagListener: OnClickATagListener? = null

    fun setOnClickATagListener(listener: OnClickATagListener) {
        onClickATagListener = listener
    }

    fun setHtml(html: String, imageGetter: Html.ImageGetter?) {
        // Passes no tag handler, so only the tags Android's Html parses are rendered, while the
        // library adds its own handler for lists, code and tables.
        val text = SpannableStringBuilder(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null))
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(link)
            val end = text.getSpanEnd(link)
            text.removeSpan(link)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val consumed = onClickATagListener?.onClick(widget, text.substring(start, end), link.url)
                    if (consumed != true) link.onClick(widget)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun interface OnClickATagListener {
    fun onClick(widget: View, spannedText: String, href: String?): Boolean
}

/** Image getter that fetches each image over HTTP off the main thread and redraws the text view. */
class HtmlHttpImageGetter(private val textView: TextView) : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable {
        val holder = LevelListDrawable()
        Thread {
            val bitmap = runCatching { URL(source).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            if (bitmap != null) textView.post {
                holder.addLevel(1, 1, BitmapDrawable(textView.resources, bitmap))
                holder.level = 1
                holder.setBounds(0, 0, bitmap.width, bitmap.height)
                textView.text = textView.text
            }
        }.start()
        return holder
    }
}
