package util

import android.os.SystemClock
import android.text.format.DateUtils

/** Lets a banner load once, then again only after a minute has passed. */
class AdCooldown {
    private var lastStart: Long? = null

    fun tryStart(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastStart?.let { now - it < DateUtils.MINUTE_IN_MILLIS } == true) return false
        lastStart = now
        return true
    }
}
