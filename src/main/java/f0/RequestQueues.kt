package f0

import android.content.Context
import android.net.Uri
import com.android.volley.RequestQueue
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley

/**
 * The app's one Volley request queue. When the system property `hogarlain.server` names a server
 * (such as the stand-in in stubs/), every request goes there: scheme and host swapped, path and
 * query kept.
 */
object RequestQueues {
    private var queue: RequestQueue? = null

    fun get(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext, HurlStack(::redirect)).also { queue = it }

    private fun redirect(url: String): String {
        val server = System.getProperty("hogarlain.server") ?: return url
        val uri = Uri.parse(url)
        return server.trimEnd('/') + uri.encodedPath + (uri.encodedQuery?.let { "?$it" } ?: "")
    }
}
