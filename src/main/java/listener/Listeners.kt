/*
 * Callbacks for a file click by position, and for a download's end.
 */
package listener

import android.view.View

interface OnFileClickListener {
    fun onClicked(position: Int, itemView: View)
}

interface DownloadListener {
    fun onComplete()
    fun onError()
}
