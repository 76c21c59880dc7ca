/*
 * Posts a notification with a random line of text when this receiver is triggered, and after boot
 * sets up the daily alarm that triggers it. On ACTION_BOOT_COMPLETED, onReceive schedules an
 * inexact repeating RTC_WAKEUP alarm whose PendingIntent targets this same receiver. Any other
 * intent delivered here builds the notification, and tapping it opens MainActivity. The
 * notification always uses id 37, so a new one replaces the previous one.
 */
package com.mileria.hogarlain.notif

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.mileria.hogarlain.view.MainActivity
import minesoft.cities.R

class NotifBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without both a context and an intent there is nothing to schedule or post.
        if (context == null || intent == null)
            return

        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // This explicit intent has no action, so when the alarm fires it skips the boot branch
            // and posts the notification.
            val intentBroadcast = Intent(context.applicationContext, NotifBroadcastReceiver::class.java)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a later boot
            // replaces the earlier alarm rather than adding a second one. FLAG_IMMUTABLE only
            // exists from API 23, hence the version check.
            val pendingIntentBroadcast =
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intentBroadcast,
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first delivery is one day plus one minute from now: a boot at 08:00 gives about
            // 08:01 the next day, then roughly daily. Inexact timing lets the system shift it.
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY + DateUtils.MINUTE_IN_MILLIS,
                AlarmManager.INTERVAL_DAY,
                pendingIntentBroadcast
            )

            // Keeps the boot broadcast itself from posting a notification.
            return
        }

        val intentOpenApp = Intent(Intent.ACTION_MAIN)
        intentOpenApp.setClass(context, MainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new copy.
        intentOpenApp.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        val pendingIntentOpenApp =
            PendingIntent.getActivity(
                context,
                0,
                intentOpenApp,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        // "37" is the channel id. On Android 8 and later the channel must exist, or the
        // notification is not shown.
        val builder = NotificationCompat.Builder(context, "37")

        builder.setContentIntent(pendingIntentOpenApp)

        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(context.getString(R.string.app_name))
        // Picks one entry at random from the string array. An empty array would make random()
        // throw NoSuchElementException.
        builder.setContentText(context.resources.getStringArray(R.array.random_text).random())

        builder.setAutoCancel(true)

        NotificationManagerCompat.from(context).notify(37, builder.build())
    }
}
