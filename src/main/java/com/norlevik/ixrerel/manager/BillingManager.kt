/*
 * Holds process-wide subscription state for Google Play Billing: the client, the loaded
 * subscription details, a premium flag and a list of purchase listeners. setupBillingClient clears
 * the premium flag, builds the client with an inline purchase listener and starts the connection.
 * Once setup reports OK, it loads subscription details and queries existing subscriptions, and any
 * subscription found sets the flag and is reported to ApiManager. Later purchases that reach
 * PURCHASED state also notify every attached BillingManagerListener. onLoadProductsClicked does
 * nothing until setupBillingClient has run and the connection is ready.
 */
package com.norlevik.ixrerel.manager

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

object BillingManager : PurchasesUpdatedListener {

    /**
     * Product ids sent as SUBS-type queries by onLoadProductsClicked.
     */
    private val skuList = listOf("premium_hebdo", "premium_monthly", "premium_yearly")
    /**
     * Stays null until the first OK details response with a non-null list. Each later such
     * response replaces it whole.
     */
    private var skuDetailsList: List<SkuDetails>? = null
    private var billingClient: BillingClient? = null
    /**
     * Cleared on every setupBillingClient call. The purchase and query paths only ever set it to
     * true, and only setPremium can set it back to false.
     */
    private var isPremium = false

    fun getSkuDetailsList() = skuDetailsList
    fun setSkuDetailsList(skuDetailsList: List<SkuDetails>?) {
        BillingManager.skuDetailsList = skuDetailsList
    }


    fun getBillingClient() = billingClient
    fun setBillingClient(billingClient: BillingClient?) {
        BillingManager.billingClient = billingClient
    }


    fun isPremium() = isPremium
    fun setPremium(premium: Boolean) {
        isPremium = premium
    }

    /**
     * The flag is reset before connecting, so it reads false until the asynchronous subscription
     * query finds something.
     */
    fun setupBillingClient(ctx: Context) {
        isPremium = false
        // This listener, not the object's own onPurchasesUpdated, is the one registered with the
        // client built below.
        val purchaseUpdateListener = object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>?
            ) {

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        // Pending purchases, which enablePendingPurchases allows, fall through
                        // here and grant nothing.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {


                            ApiManager.setPremium(purchase.sku)
                            setPremium(true)

                            ApiManager.setPremiumAnalytics(
                                purchase.sku,
                                purchase.packageName,
                                purchase.purchaseTime,
                                purchase.accountIdentifiers?.obfuscatedAccountId,
                                purchase.accountIdentifiers?.obfuscatedProfileId,
                                purchase.orderId,
                                purchase.purchaseToken,
                                purchase.isAutoRenewing,
                                purchase.purchaseState
                            )
                            // Reads the current list at delivery time, so listeners attached after
                            // setup are still notified.
                            for (listener in getListListener()) {
                                listener.buySuccess()
                            }
                        }
                    }

                }
                // This runs whatever the response code is, so every returned purchase, pending
                // ones included, is reported. A PURCHASED entry on an OK result reaches
                // setPremiumAnalytics twice per update.
                purchases?.forEach {
                    ApiManager.setPremiumAnalytics(
                        it.sku,
                        it.packageName,
                        it.purchaseTime,
                        it.accountIdentifiers?.obfuscatedAccountId,
                        it.accountIdentifiers?.obfuscatedProfileId,
                        it.orderId,
                        it.purchaseToken,
                        it.isAutoRenewing,
                        it.purchaseState
                    )
                }
            }
        }

        billingClient = BillingClient.newBuilder(ctx)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        // startConnection returns at once. The outcome arrives later in onBillingSetupFinished.
        billingClient?.let {
            it.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {}

                override fun onBillingSetupFinished(billingResponseCode: BillingResult) {

                    if (billingResponseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Called only here, after setup succeeds, because onLoadProductsClicked
                        // returns early while the client is not ready.
                        onLoadProductsClicked()
                        val purchasesResult = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
                        // No purchaseState check is made, so every listed subscription sets
                        // premium. An empty or null list leaves the flag false.
                        purchasesResult?.purchasesList?.forEach {
                            if (purchasesResult.responseCode == 0 && purchasesResult.purchasesList != null) {
                                setPremium(true)
                                ApiManager.setPremium(it.sku)
                                ApiManager.setPremiumAnalytics(
                                    it.sku,
                                    it.packageName,
                                    it.purchaseTime,
                                    it.accountIdentifiers?.obfuscatedAccountId,
                                    it.accountIdentifiers?.obfuscatedProfileId,
                                    it.orderId,
                                    it.purchaseToken,
                                    it.isAutoRenewing,
                                    it.purchaseState
                                )
                            }
                        }

                    }
                }
            })
        }
    }

    /**
     * Results arrive asynchronously. A getSkuDetailsList call straight after this returns the
     * previous list or null. A null client returns silently, and a client that is not ready only
     * prints a message.
     */
    fun onLoadProductsClicked() {
        if (billingClient != null) {
            // The null check just above makes this dereference reach a live client.
            if (billingClient?.isReady!!) {
                val params = SkuDetailsParams
                    .newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.SUBS)
                    .build()

                billingClient?.querySkuDetailsAsync(
                    params,
                    object : SkuDetailsResponseListener {
                        override fun onSkuDetailsResponse(
                            responseCode: BillingResult,
                            skuDetailsList: MutableList<SkuDetails>?
                        ) {
                            // Process the result.
                            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                                println("querySkuDetailsAsync, responseCode: ${responseCode.responseCode}")
                                // An OK response with a null list keeps whatever details were
                                // stored before.
                                if (skuDetailsList != null) {
                                    setSkuDetailsList(skuDetailsList)
                                }
                            } else {
                                println("Can't querySkuDetailsAsync, responseCode: ${responseCode.responseCode}")
                            }
                        }
                    }
                )

            } else {
                println("Billing Client not ready")
            }
        }
    }

    // Implement the onPurchasesUpdated() interface method to receive billing updates from Google Play.
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Unlike the inline listener, only PURCHASED entries are sent to setPremiumAnalytics here.
        // The response code and each state are logged at error level under the tag "billing".
        Log.e("billing", billingResult.responseCode.toString())
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                Log.e("billing", purchase.purchaseState.toString())
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    ApiManager.setPremium(purchase.sku)
                    isPremium = true
                    ApiManager.setPremiumAnalytics(
                        purchase.sku,
                        purchase.packageName,
                        purchase.purchaseTime,
                        purchase.accountIdentifiers?.obfuscatedAccountId,
                        purchase.accountIdentifiers?.obfuscatedProfileId,
                        purchase.orderId,
                        purchase.purchaseToken,
                        purchase.isAutoRenewing,
                        purchase.purchaseState
                    )
                    for (listener in listListener) {
                        listener.buySuccess()
                    }
                }
            }

        }
    }

    /**
     * Listeners get buySuccess in attachment order. Duplicates are kept, so a listener attached
     * twice is called twice per purchase. setListListener swaps out the whole list.
     */
    private var listListener = ArrayList<BillingManagerListener>()
    fun getListListener() = listListener
    fun setListListener(list: ArrayList<BillingManagerListener>) {
        listListener = list
    }

    fun onAttach(listener: BillingManagerListener) {
        listListener.add(listener)
    }

    /**
     * Removes only the first equal entry. An unknown listener leaves the list unchanged.
     */
    fun onDetach(listener: BillingManagerListener) {

        listListener.remove(listener)
    }

    interface BillingManagerListener {
        /**
         * The empty default lets implementers skip the override.
         */
        fun buySuccess() {}
    }
}
