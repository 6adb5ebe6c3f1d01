// Part of the stand-in for the Play Billing client 3.x (com.android.billingclient.api), written for
// this project; see BillingClient.kt.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * A purchase read from its JSON (productId, packageName, purchaseTime, orderId, purchaseToken,
 * autoRenewing, purchaseState as a [PurchaseState] value, obfuscatedAccountId/ProfileId).
 */
class Purchase(originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.getString("productId")
    val packageName: String get() = json.optString("packageName")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val orderId: String get() = json.optString("orderId")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE)
    val accountIdentifiers: AccountIdentifiers?
        get() = if (json.has("obfuscatedAccountId") || json.has("obfuscatedProfileId"))
            AccountIdentifiers(json.optString("obfuscatedAccountId", null), json.optString("obfuscatedProfileId", null))
        else null

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?) {
        val responseCode: Int get() = billingResult.responseCode
    }
}

class AccountIdentifiers(val obfuscatedAccountId: String?, val obfuscatedProfileId: String?)
