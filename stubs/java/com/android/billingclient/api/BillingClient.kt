// Stand-in for the Google Play Billing client, whose service (Google Play) cannot be had here:
// only the members BillingManager calls. It always answers unpaid: no purchases, and a purchase
// flow ends cancelled. It offers the subscriptions listed in billing/subscriptions.json
// (stubs/data).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * Does nothing here, unlike the library, where it enables pending purchases.
         */
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    /**
     * Contacts no service: it reports OK on a later turn of the main looper and never calls
     * onBillingServiceDisconnected, which the real client calls when the connection to Google Play
     * drops.
     */
    fun startConnection(stateListener: BillingClientStateListener) = main.post {
        isReady = true
        stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /**
     * skuType is ignored here, while the real client returns the owned purchases of that type.
     */
    fun queryPurchasesAsync(skuType: String, purchasesListener: PurchasesResponseListener) = main.post {
        purchasesListener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), mutableListOf())
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) = main.post {
        val json = BillingClient::class.java.getResourceAsStream("/billing/subscriptions.json")!!.reader().readText()
        val offered = JSONArray(json).let { array -> (0 until array.length()).map { SkuDetails(array.getJSONObject(it).toString()) } }
        detailsListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK),
            offered.filter { it.type == params.skuType && it.sku in params.skusList }.toMutableList())
    }

    /**
     * Shows no purchase screen and ignores activity and params. It returns OK at once, and the
     * cancellation reaches the listener later on the main looper.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    /**
     * Sends nothing to Google Play: the token is ignored and OK is always reported.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) = main.post {
        ackListener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    companion object {
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult(val responseCode: Int)

class SkuDetails(originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String = json.getString("productId")
    val type: String = json.getString("type")
    val price: String = json.getString("price")
    val subscriptionPeriod: String = json.getString("subscriptionPeriod")
    val freeTrialPeriod: String = json.optString("freeTrialPeriod")
}

class Purchase(originalJson: String) {
    private val json = JSONObject(originalJson)
    val purchaseState = json.getInt("purchaseState")
    val purchaseToken: String = json.getString("purchaseToken")
    val isAcknowledged = json.optBoolean("acknowledged")

    object PurchaseState {
        const val PURCHASED = 1
    }
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus = listOf<String>()
        private var type = ""
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(result: BillingResult, details: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}
