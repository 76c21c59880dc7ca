/*
 * A single shared DownloadService holds three executors. Downloads run on a pool, listener calls
 * are posted to the main thread, and other work runs one task at a time.
 */
package core

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The executors of the downloads: the downloads themselves, their callbacks (main thread) and clean-up. */
class DownloadService private constructor() {
    val executors = DownloadExecutors()

    class DownloadExecutors {
        // At most three downloads run at once, and later ones wait in the pool's queue.
        val downloadExecutor: ExecutorService = Executors.newFixedThreadPool(3)
        // Each runnable is posted to the main looper, so callbacks run on the UI thread in the
        // order they were posted.
        val callbackExecutor: Executor = Handler(Looper.getMainLooper()).let { main -> Executor { main.post(it) } }
        val backgroundExecutor: Executor = Executors.newSingleThreadExecutor()
    }

    companion object {
        private val instance = DownloadService()

        fun getInstance() = instance
    }
}
