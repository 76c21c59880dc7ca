/*
 * Shows the subscription offer and sends the user to the catalog when they are or become
 * subscribed, press back, dismiss the offer, or no product details are available. onCreateView
 * connects BillingManager and registers the status and back observers. onViewCreated wires the
 * dismiss button and observes skuDetails, which fills the disclaimer and purchase button through
 * setViews. Every exit goes through openCatalog, which drops this screen from the back stack.
 */
package com.mileria.hogarlain.view.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import billing.BillingManager
import billing.SubscriptionStatus
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import minesoft.cities.R
import ads.PaywallLauncher

class PremiumFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BillingManager.connect()
        // LiveData also delivers a value it already holds, so a status that is ACTIVE on entry
        // skips this screen at once.
        BillingManager.subscriptionStatus.observe(viewLifecycleOwner) { status ->
            if (status == SubscriptionStatus.ACTIVE) {
                openCatalog()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = openCatalog()
            }
        )
        return inflater.inflate(R.layout.premium_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.negative_btn).setOnClickListener {
            // Only INACTIVE opens the paywall first; a null status before the first update goes
            // straight to the catalog.
            if (BillingManager.subscriptionStatus.value
                == SubscriptionStatus.INACTIVE)
                PaywallLauncher.open(requireActivity())
            openCatalog()
        }
        // Null details skip the screen, and each non-null value rebinds the disclaimer and the
        // purchase button.
        BillingManager.skuDetails.observe(viewLifecycleOwner) { it?.setViews() ?: openCatalog() }
    }

    private fun SkuDetails.setViews() {
        view?.findViewById<TextView>(R.id.disclaimer)?.text = getString(
            R.string.disclaimer,
            BillingManager.formatPeriod(requireActivity(), freeTrialPeriod, false),
            price,
            BillingManager.formatPeriod(requireActivity(), subscriptionPeriod, true)
        )
        view?.findViewById<TextView>(R.id.positive_btn)?.setOnClickListener {
            if (BillingManager.subscriptionStatus.value
                == SubscriptionStatus.ACTIVE) openCatalog() else launchBillingFlow()
        }
    }

    private fun SkuDetails.launchBillingFlow(): Int = BillingManager.run {
        connect()
        billingClient.launchBillingFlow(
            requireActivity(), BillingFlowParams.newBuilder().setSkuDetails(this@launchBillingFlow).build()
        ).responseCode
    }

    private fun openCatalog() {
        // Popping fragmentPremium inclusively keeps back from the catalog from returning here.
        findNavController().popBackStack(R.id.fragmentPremium, true)
        findNavController().navigate(R.id.fragmentCatalog)
    }
}
