/*
 * Runs one DownloadTask on a worker thread. It moves the task's status to RUNNING and then to
 * COMPLETED, and posts every listener call through DownloadService's callback executor.
 * Cancellation is noticed by polling the volatile status between buffer reads. A completed task is
 * removed from DownloadRegistry by its downloadId.
 */
package queue

import core.DownloadService
import request.DownloadTask
import utils.DownloadPaths
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads a task's url into a temp file beside the target, reporting progress on the main
 * thread, and renames it to the target when complete. A cancelled task stops and leaves no file.
 */
class DownloadRunnable(private val task: DownloadTask) : Runnable {

    override fun run() {
        val callbacks = DownloadService.getInstance().executors.callbackExecutor
        val temp = File(DownloadPaths.getTempPath(task.dirPath, task.fileName))
        try {
            // The status is set before the first callback, so a listener sees RUNNING.
            task.status = DownloadTask.RUNNING
            callbacks.execute { task.onStartOrResume?.invoke() }
            val connection = URL(task.url).openConnection()
            // Is -1 when the server sends no length, so totalBytes of Progress can be -1.
            val total = connection.contentLengthLong
            connection.getInputStream().use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    // Checked before each read. Because status is volatile, a cancel from another
                    // thread is seen here.
                    while (task.status != DownloadTask.CANCELLED) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        // A new snapshot is made for each chunk because the callback runs later on
                        // the main thread, and by then done would have grown.
                        val progress = DownloadTask.Progress(done, total)
                        callbacks.execute { task.onProgress?.invoke(progress) }
                    }
                }
            }
            // Runs after both streams are closed by use, so the temp file can be deleted.
            if (task.status == DownloadTask.CANCELLED) {
                temp.delete()
                return
            }
            temp.renameTo(File(task.dirPath, task.fileName))
            task.status = DownloadTask.COMPLETED
            DownloadRegistry.getInstance().tasks.remove(task.downloadId)
            callbacks.execute { task.onDownload?.onComplete() }
        } catch (e: IOException) {
            temp.delete()
            callbacks.execute { task.onDownload?.onError() }
        }
    }
}
