/*
 * Shows the splash screen and decides when to leave it, based on subscription status and on ad
 * results. Active subscribers only wait 4600 ms. Others also send a request, start loading a
 * primary ad that falls back to an interstitial, and preload a reserve ad, with a 5900 ms
 * deadline. The ad callbacks and the timer coroutine share two flags, so once the deadline passes,
 * late ad results are ignored. loadingComplete then opens the catalog for subscribers, or replaces
 * the splash with the premium screen.
 */
package com.mileria.hogarlain.view.splash

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.navigation.fragment.findNavController
import com.mileria.hogarlain.Application
import com.mileria.hogarlain.ads.AppOpenManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import minesoft.cities.R
import f0.RequestQueues
import ads.PaywallLauncher
import billing.BillingManager
import billing.SubscriptionStatus
import popular.PopularApps

class FragmentSplash : Fragment() {

    /**
     * Set once a primary or interstitial ad has loaded and is about to be shown. The timer then
     * leaves navigation to that ad's callback instead of showing the reserve ad.
     */
    private var primaryAdLoad = false
    /**
     * Set by the timer or by loadingComplete. Load callbacks that arrive afterwards return early,
     * so a late ad cannot start after the deadline.
     */
    private var adTimeOut = false
    private lateinit var splashProgress: ProgressBar

    private fun loadReserve() {
        PaywallLauncher.loadReserveAd(requireContext()) { }
    }

    private fun loadingComplete() {
        // Setting this here as well stops a still-pending load callback from starting another ad
        // after navigation.
        adTimeOut = true
        // Turns app-open ads back on after onCreateView switched them off.
        AppOpenManager.showAdOnStart = true
        if (BillingManager.subscriptionStatus.value == SubscriptionStatus.ACTIVE) {
            findNavController().navigate(R.id.action_fragmentSplash_to_fragmentCatalog)
        } else {
            // Pops the splash first, so going back from the premium screen does not land on it
            // again.
            findNavController().popBackStack()
            findNavController().navigate(R.id.fragmentPremium)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps app-open ads off while the splash is showing.
        AppOpenManager.showAdOnStart = false
        return inflater.inflate(R.layout.splash_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        splashProgress = view.findViewById(R.id.splashProgress)

        val timeOutMillis = if (BillingManager.subscriptionStatus.value == SubscriptionStatus.ACTIVE) {
            4600L
        } else {
            val requestQueue = RequestQueues.get(Application.appContext())
            // Адреса закодована в Base64, перші 6 символів відкидаються
            val url = String(
                Base64.decode(
                    "TEZ1dGY4aHR0cHM6Ly9hZmZpbGlhdGVzLm1vcmUtYXBwcy5ydS9hcGkvcHJvamVjdHMvYXBwcy9OOTY",
                    Base64.URL_SAFE
                ),
                Charsets.UTF_8
            ).drop(6)
            requestQueue.add(PopularApps.Request(url))
            // Завантаження реклами тільки якщо підписка не активна
            loadAd()
            // Завантаження резервної реклами
            loadReserve()
            5900L
        }

        lifecycleScope.launch {
            // The block runs only while the fragment is resumed, so the reserve ad and navigation
            // are not started while it is in the background.
            whenResumed {
                delay(timeOutMillis)
                adTimeOut = true
                if (!primaryAdLoad) {
                    showReserve()
                }
            }
        }
    }

    private fun loadAd() {
        PaywallLauncher.loadPrimaryAd(requireContext()) { isLoaded ->
            if (!isAdded || adTimeOut) return@loadPrimaryAd
            if (!isLoaded) {
                loadInterAd()
            } else {
                primaryAdLoad = true
                PaywallLauncher.showPrimaryAd(requireActivity()) {
                    // A failed show falls back to the interstitial, and a successful one finishes
                    // loading.
                    if (!it) {
                        loadInterAd()
                    } else {
                        loadingComplete()
                    }
                }
            }
        }
    }

    private fun loadInterAd() {
        PaywallLauncher.loadInterAd(requireContext()) { isLoaded ->
            if (isAdded && !adTimeOut) {
                if (isLoaded) {
                    primaryAdLoad = true
                    PaywallLauncher.showInterAd(requireActivity()) {
                        if (!it) {
                            showReserve()
                        } else {
                            loadingComplete()
                        }
                    }
                }
            }
        }
    }

    private fun showReserve() {
        // Navigation proceeds from the reserve callback without checking any result.
        PaywallLauncher.showReserveAd(requireActivity()) {
            loadingComplete()
        }
    }
}
