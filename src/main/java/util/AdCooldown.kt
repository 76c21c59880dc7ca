package util

import android.os.SystemClock

/** Lets a banner load once, then again only after a minute has passed. */
class AdCooldown {
    private var lastStart: Long? = null

    fun tryStart(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastStart?.let { now - it < 60_000 } == true) return false
        lastStart = now
        return true
    }
}
