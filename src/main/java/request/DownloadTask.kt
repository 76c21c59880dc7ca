package request

import listener.DownloadListener
import java.util.concurrent.Future

/** What to download: the file's url, and the folder and name it is saved under. */
class DownloadRequest(val url: String, val dirPath: String, val fileName: String)

/**
 * One download of a request, with its id, status and listeners. The listeners are called on the
 * main thread, until the task is cancelled.
 */
class DownloadTask(request: DownloadRequest) {
    val url = request.url
    val dirPath = request.dirPath
    val fileName = request.fileName
    var downloadId = 0
    @Volatile var status = 0
    var sequenceNumber = 0
    var future: Future<*>? = null

    internal var onStartOrResume: (() -> Unit)? = null
    internal var onPause: (() -> Unit)? = null
    internal var onProgress: ((Progress) -> Unit)? = null
    internal var onDownload: DownloadListener? = null

    fun setOnStartOrResumeListener(listener: () -> Unit) {
        onStartOrResume = listener
    }

    fun setOnPauseListener(listener: () -> Unit) {
        onPause = listener
    }

    fun setOnProgressListener(listener: (Progress) -> Unit) {
        onProgress = listener
    }

    fun setOnDownloadListener(listener: DownloadListener) {
        onDownload = listener
    }

    class Progress(val currentBytes: Long, val totalBytes: Long)

    companion object {
        const val RUNNING = 2
        const val COMPLETED = 4
        const val CANCELLED = 5
    }
}

/** Run on the callback executor when a task is cancelled: no listener of it is called any more. */
class CancelTask(private val task: DownloadTask) : Runnable {
    override fun run() {
        task.onStartOrResume = null
        task.onPause = null
        task.onProgress = null
        task.onDownload = null
    }
}
