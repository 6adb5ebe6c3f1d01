// Stand-in for the Play Billing client 3.x (com.android.billingclient.api), written for this
// project. It connects at once and answers UNPAID: no purchases are ever made or found, except
// those a test puts in [BillingClient.testPurchases] itself. Details for the requested SKUs carry
// a placeholder price, and launchBillingFlow never completes a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object BillingResponseCode {
        const val OK = 0
    }

    object SkuType {
        const val SUBS = "subs"
    }

    var isReady = false
        private set

    private val main = Handler(Looper.getMainLooper())

    fun startConnection(stateListener: BillingClientStateListener) {
        isReady = true
        main.post { stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        val details = params.skus.map { sku ->
            SkuDetails(JSONObject().put("productId", sku).put("type", params.type)
                .put("price", "-").put("price_amount_micros", 0).toString())
        }
        main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList()) }
    }

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), testPurchases.toList())

    /** Opens no purchase screen and completes nothing; the listener is never called from here. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) = BillingResult(BillingResponseCode.OK)

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    companion object {
        /** Purchases that queryPurchases reports. Empty unless a test adds to it. */
        @JvmField
        val testPurchases = ArrayList<Purchase>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}
