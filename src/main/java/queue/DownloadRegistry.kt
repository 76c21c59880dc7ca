package queue

import request.DownloadTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The downloads under way, by id, and the counter that orders them. */
class DownloadRegistry private constructor() {
    val tasks = ConcurrentHashMap<Int, DownloadTask>()
    val sequence = AtomicInteger()

    companion object {
        private val instance = DownloadRegistry()

        fun getInstance() = instance
    }
}
