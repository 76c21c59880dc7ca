/*
 * Shows the current plan's period and price from BillingManager's cached product details and lets
 * the user start cancellation. The details are read once when the view is created and are not
 * observed, so if they are still null the texts stay as in the layout and the cancel link does
 * nothing. Only the close icon works in every case. Cancelling stores the sku in CancelSubDialog's
 * companion and then navigates, the order that dialog needs to build its link.
 */
package com.mileria.hogarlain.view.premium.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import billing.BillingManager
import minesoft.cities.R

class PremSettingsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_prem_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val subPeriodView = view.findViewById<TextView>(R.id.sub_period)
        val subPriceView = view.findViewById<TextView>(R.id.sub_price)
        val subCancelView = view.findViewById<TextView>(R.id.sub_cancel)
        val cancelImageView = view.findViewById<ImageView>(R.id.imageViewCancel)
        val skuDetails = BillingManager.skuDetails.value
        cancelImageView.setOnClickListener { findNavController().popBackStack() }
        if (skuDetails != null) {
            subPeriodView.text = getString(
                R.string.sub_setting_period,
                BillingManager.formatPeriod(requireActivity(), skuDetails.subscriptionPeriod, false)
            )
            subPriceView.text = getString(R.string.sub_setting_price, skuDetails.price)
            subCancelView.setOnClickListener {
                cancelSub(skuDetails.sku)
            }
        }
    }

    private fun cancelSub(sku: String) {
        CancelSubDialog.sku = sku
        findNavController().navigate(R.id.cancelSubDialog)
    }
}
