/*
 * Confirms a subscription cancellation. The positive button closes the dialog and opens the Play
 * subscriptions page for the sku, which must be set on the companion before the dialog is shown.
 * The negative button only closes it.
 */
package com.mileria.hogarlain.view.premium.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import minesoft.cities.R

class CancelSubDialog : DialogFragment(R.layout.cancel_sub_screen) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonPositive = view.findViewById<Button>(R.id.buttonPositive)
        val buttonNegative = view.findViewById<Button>(R.id.buttonNegative)
        buttonPositive.setOnClickListener {
            dismiss()
            openPlayMarket()
        }
        buttonNegative.setOnClickListener { dismiss() }
    }

    private fun openPlayMarket() {
        val packageName = requireActivity().applicationContext.packageName
        val uri: Uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")
        // If no app can handle the link, the exception is swallowed and nothing opens.
        try {
            requireActivity().startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {}
    }

    /**
     * This field is shared by all instances and read only when the link is built, so an unset
     * value yields a link with an empty sku.
     */
    companion object { var sku: String = "" }
}
