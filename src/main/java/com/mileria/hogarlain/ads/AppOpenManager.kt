package com.mileria.hogarlain.ads

import android.app.Activity
import android.os.Bundle
import banner.FullscreenAd
import billing.BillingManager
import billing.SubscriptionStatus

/**
 * Shows an app-open ad each time the app comes to the foreground (its first activity starts, not
 * after a configuration change), while showAdOnStart is on and the user is not subscribed.
 */
object AppOpenManager {

    /** Off while the splash runs; the splash turns it on when it leaves. */
    var showAdOnStart = false

    private val appOpenAd = FullscreenAd("app-open")

    fun start(app: android.app.Application) = app.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
        private var started = 0
        private var changingConfigurations = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && !changingConfigurations) showAd(activity)
            changingConfigurations = false
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            changingConfigurations = activity.isChangingConfigurations
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })

    private fun showAd(activity: Activity) {
        if (!showAdOnStart || BillingManager.subscriptionStatus.value == SubscriptionStatus.ACTIVE) return
        appOpenAd.load(activity) { loaded -> if (loaded) appOpenAd.show(activity) { } }
    }
}
