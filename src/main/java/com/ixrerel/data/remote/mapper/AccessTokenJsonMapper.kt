/*
 * Converts between the JSON token model and AccessTokenData, turning every nullable JSON field
 * into a non-null data value on the way in.
 */
package com.ixrerel.data.remote.mapper

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.remote.entity.AccessTokenJson
import com.prilemex.common.Mapper

import javax.inject.Inject

class AccessTokenJsonMapper @Inject constructor() : Mapper<AccessTokenData, AccessTokenJson>() {
    /**
     * Null fields fall back to defaults, so a response with only access_token yields empty
     * tokenType and refreshToken and expiresIn 0.
     */
    override fun safeTransform(item: AccessTokenJson) = AccessTokenData(
            token = item.accessToken ?: "",
            tokenType = item.tokenType ?: "",
            refreshToken = item.refreshToken ?: "",
            expiresIn = item.expiresIn ?: 0
    )

    /**
     * Copies each data value straight back into the JSON model's matching field without any
     * defaults.
     */
    override fun safeInverseTransform(item: AccessTokenData) = AccessTokenJson(
            accessToken = item.token,
            tokenType = item.tokenType,
            refreshToken = item.refreshToken,
            expiresIn = item.expiresIn
    )
}
