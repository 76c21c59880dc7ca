/*
 * Tests what runs at start: an unpaid user passes the splash to the premium screen, which shows
 * its offer text, and a boot broadcast schedules one daily alarm whose broadcast posts a
 * notification.
 */
package com.mileria.hogarlain

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import com.mileria.hogarlain.view.MainActivity
import minesoft.cities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun unpaidUserSeesSplashThenPremium() {
        launch()
        assertEquals(R.id.fragmentPremium, nav.currentDestination?.id)
        assertTrue(texts(activity.window.decorView).contains("3 days free, then $4.99 per week. Cancel anytime in Google Play."))
    }

    @Test
    fun bootSchedulesDailyAlarmWhoseBroadcastPostsNotificationOpeningTheApp() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)

        // Sending the alarm's PendingIntent posts a notification on channel "37" with one of the
        // random_text lines; its content intent opens MainActivity.
        alarm.operation!!.send()
        idle()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("37", notification.channelId)
        assertTrue(app.resources.getStringArray(R.array.random_text).contains(shadowOf(notification).contentText))
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
