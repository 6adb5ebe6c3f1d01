// Part of the stand-in for the Play Billing client 3.x (com.android.billingclient.api), written for
// this project; see BillingClient.kt.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
