/*
 * Purchase details sent as a JSON body whose keys repeat the camelCase property names, unlike the
 * snake_case keys used by most sibling bodies.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.body

import com.squareup.moshi.Json

/**
 * Only accountId and profileId may be null; purchaseTime is a Long, purchaseState an Int, and app
 * defaults to "Ixrerel".
 */
class PremiumInfos (@Json(name = "sku") var sku: String,
                    @Json(name = "packageName") var packageName: String,
                    @Json(name = "purchaseTime") var purchaseTime: Long,
                    @Json(name = "accountId") var accountId: String?,
                    @Json(name = "profileId") var profileId: String?,
                    @Json(name = "orderId") var orderId: String,
                    @Json(name = "purchaseToken") var purchaseToken: String,
                    @Json(name = "autoRenewing") var autoRenewing: Boolean,
                    @Json(name = "purchaseState") var purchaseState: Int,
                    @Json(name = "app") var app: String = "Ixrerel"){}
