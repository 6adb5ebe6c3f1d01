/*
 * Serialises an access token to a JSON string and parses it back. The JSON uses only the keys
 * accessToken, tokenType, refreshToken and expirationTime, so no other token field is stored.
 */
package com.ixrerel.data.local.mapper

import com.ixrerel.data.entity.AccessTokenData
import com.prilemex.common.Mapper
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

class AccessTokenLocalMapper @Inject constructor() : Mapper<AccessTokenData, String>() {

    /**
     * getString and getLong throw JSONException on a missing key or malformed text; the error is
     * logged and then rethrown, not swallowed.
     */
    override fun safeTransform(item: String): AccessTokenData {
        try {
            val jsonObject = JSONObject(item)
            return AccessTokenData(jsonObject.getString("accessToken")).apply {
                tokenType = jsonObject.getString("tokenType")
                refreshToken = jsonObject.getString("refreshToken")
                expirationTime = jsonObject.getLong("expirationTime")
            }
        } catch (e: Exception) {
            Timber.e(e, "safeInverseTransformAccessToken")
            throw e
        }
    }

    override fun safeInverseTransform(item: AccessTokenData): String {
        try {
            // JSONObject.put removes a key whose value is null, so a null token field would make a
            // later safeTransform call fail.
            return JSONObject().run {
                put("accessToken", item.token)
                put("tokenType", item.tokenType)
                put("refreshToken", item.refreshToken)
                put("expirationTime", item.expirationTime)
                toString()
            }
        } catch (e: Exception) {
            Timber.e(e, "safeInverseTransformAccessToken")
            throw e
        }
    }

}
