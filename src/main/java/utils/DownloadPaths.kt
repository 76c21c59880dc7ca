package utils

import java.io.File

object DownloadPaths {
    /** The file a download is written to until it completes. */
    fun getTempPath(dirPath: String, fileName: String) = dirPath + File.separator + fileName + ".temp"
}

/** Removes the temp file that a cancelled download left. */
class ResultNotifier(val downloadId: Int, private val tempPath: String) : Runnable {
    override fun run() {
        File(tempPath).delete()
    }
}
