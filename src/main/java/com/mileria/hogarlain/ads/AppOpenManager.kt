package com.mileria.hogarlain.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import banner.FullscreenAd
import billing.BillingManager
import billing.SubscriptionStatus
import com.mileria.hogarlain.Application

/**
 * Shows an app-open ad each time the app comes to the foreground, while showAdOnStart is on and the
 * user is not subscribed.
 */
object AppOpenManager : LifecycleEventObserver {

    /** Off while the splash runs; the splash turns it on when it leaves. */
    var showAdOnStart = false

    private val appOpenAd = FullscreenAd("app-open")

    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_START || !showAdOnStart ||
            BillingManager.subscriptionStatus.value == SubscriptionStatus.ACTIVE) return
        val context = Application.appContext()
        appOpenAd.load(context) { loaded -> if (loaded) appOpenAd.show(context) { } }
    }
}
