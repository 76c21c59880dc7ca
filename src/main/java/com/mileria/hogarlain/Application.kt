/*
 * Sets up app-wide state at process start. It stores the instance that appContext() reads, creates
 * notification channel "37", connects billing and registers the app-open ad callbacks.
 */
package com.mileria.hogarlain

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import billing.BillingManager
import com.mileria.hogarlain.ads.AppOpenManager
import minesoft.cities.R

/**
 * The app's Application: creates the notification channel "37" that NotifBroadcastReceiver posts
 * to, connects billing and starts the app-open ads.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // This must run before BillingManager.connect(), which builds its client from
        // Application.appContext().
        instance = this
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("37", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
        BillingManager.connect()
        // Registers the lifecycle callbacks before any activity starts, so the first start is
        // counted.
        AppOpenManager.start(this)
    }

    companion object {
        lateinit var instance: Application

        fun appContext(): Context = instance.applicationContext
    }
}
