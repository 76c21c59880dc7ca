// Stand-in: types of the bundled SDK that the decompiled code names and no package serves (see README).
package com.applovin.impl.sdk.utils

import android.content.Context
import androidx.core.content.ContextCompat
import java.text.DateFormat
import java.util.Date

object Utils {
    /** The date of a time in ms, with its time of day when withTime is set. */
    @JvmStatic fun getPrettyDate(time: Long, withTime: Boolean): String =
        (if (withTime) DateFormat.getDateTimeInstance() else DateFormat.getDateInstance()).format(Date(time))
}

object g_2 {
    /** The colour of a colour resource. */
    @JvmStatic fun a(colorRes: Int, context: Context) = ContextCompat.getColor(context, colorRes)
}
