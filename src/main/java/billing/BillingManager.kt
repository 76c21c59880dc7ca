/*
 * Tracks one subscription SKU through Play Billing. connect() builds the client once and starts a
 * connection. When setup succeeds, the user's subscriptions are queried into subscriptionStatus
 * and the SKU's details into skuDetails. Later purchase updates go through the same updateStatus,
 * which also acknowledges paid purchases. formatPeriod turns an ISO-8601 period from those details
 * into localized words.
 */
package billing

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.mileria.hogarlain.Application
import minesoft.cities.R

/**
 * The subscription through Google Play Billing: its status from the user's purchases, and its
 * details (price, trial, period) for the premium screens.
 */
object BillingManager : BillingClientStateListener, PurchasesUpdatedListener {
    private const val SUBSCRIPTION_SKU = "premium_subscription"
    /**
     * Groups 1 to 4 hold years, months, weeks and days, in that order. Every part is optional, so
     * "P1Y2M" gives "1", "2", "", "".
     */
    private val periodPattern = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?")
    /**
     * Must stay in the same order as the regex groups, because formatPeriod pairs them by index.
     */
    private val periodUnits = intArrayOf(R.plurals.period_year, R.plurals.period_month, R.plurals.period_week, R.plurals.period_day)

    /**
     * Holds null until the first purchase query answers, so a check for ACTIVE treats the user as
     * not subscribed until then.
     */
    val subscriptionStatus = MutableLiveData<SubscriptionStatus>()
    /**
     * Null when the details query returns no list or an empty one.
     */
    val skuDetails = MutableLiveData<SkuDetails?>()
    lateinit var billingClient: BillingClient
        private set

    fun connect() {
        // Built only once, so later connect() calls reuse the same client and listener.
        if (!::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(Application.appContext())
                .setListener(this).enablePendingPurchases().build()
        }
        // onBillingServiceDisconnected does nothing, so the client reconnects only when connect()
        // is called again.
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // On any other result nothing is queried, and both LiveData values keep what they had.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases -> updateStatus(purchases) }
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(SUBSCRIPTION_SKU)).setType(BillingClient.SkuType.SUBS).build()
        billingClient.querySkuDetailsAsync(params) { _, details -> skuDetails.value = details?.firstOrNull() }
    }

    override fun onBillingServiceDisconnected() {}

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancelled or failed results leave the status unchanged. A null list counts as empty and
        // sets INACTIVE.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) updateStatus(purchases.orEmpty())
    }

    private fun updateStatus(purchases: List<Purchase>) {
        // Pending purchases are not counted as paid.
        val paid = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // The acknowledge result is ignored, and a purchase not yet acknowledged already counts as
        // ACTIVE.
        for (purchase in paid.filterNot { it.isAcknowledged }) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { }
        }
        // For example, one PURCHASED purchase and one PENDING purchase give ACTIVE, and an empty
        // list gives INACTIVE.
        subscriptionStatus.value = if (paid.isEmpty()) SubscriptionStatus.INACTIVE else SubscriptionStatus.ACTIVE
    }

    /**
     * An ISO-8601 period such as P3D or P1W in words ("3 days", "1 week"); with dropOne a count of
     * one is left out ("week").
     */
    fun formatPeriod(context: Context, isoPeriod: String, dropOne: Boolean): String {
        // A string that does not match, such as "3 days", is returned unchanged.
        val match = periodPattern.matchEntire(isoPeriod) ?: return isoPeriod
        // Units with no number in the input are skipped, so "P1Y6M" gives "1 year 6 months" and
        // "P" gives "".
        return periodUnits.indices.mapNotNull { index ->
            val count = match.groupValues[index + 1].toIntOrNull() ?: return@mapNotNull null
            // The plural form is chosen for the count, so the unit words come from resources.
            val unit = context.resources.getQuantityString(periodUnits[index], count)
            if (dropOne && count == 1) unit else "$count $unit"
        }.joinToString(" ")
    }
}

enum class SubscriptionStatus { ACTIVE, INACTIVE }
