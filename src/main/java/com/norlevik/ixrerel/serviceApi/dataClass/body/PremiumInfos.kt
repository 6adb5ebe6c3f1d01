package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

class PremiumInfos (@Json(name = "sku") sku: String,
                    @Json(name = "packageName") packageName: String,
                    @Json(name = "purchaseTime") purchaseTime: Long,
                    @Json(name = "accountId") obfuscatedAccountId: String?,
                    @Json(name = "profileId") obfuscatedProfileId: String?,
                    @Json(name = "orderId") orderId: String,
                    @Json(name = "purchaseToken") purchaseToken: String,
                    @Json(name = "autoRenewing") autoRenewing: Boolean,
                    @Json(name = "purchaseState") purchaseState: Int,
                    @Json(name = "app") var app: String = "Ixrerel"){}
