/*
 * Copies the five fields token, tokenType, refreshToken, expiresIn and expirationTime, in both
 * directions, between the data-layer AccessTokenData and the domain AccessToken, so a round trip
 * keeps each of them.
 */
package com.ixrerel.data.mapper

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.domain.model.AccessToken
import com.prilemex.common.Mapper
import javax.inject.Inject

class AccessTokenDataMapper @Inject constructor() : Mapper<AccessToken, AccessTokenData>() {

    override fun safeTransform(item: AccessTokenData): AccessToken {
        return AccessToken(item.token, item.tokenType,
            item.refreshToken, item.expiresIn, item.expirationTime)
    }

    override fun safeInverseTransform(item: AccessToken): AccessTokenData {
        return AccessTokenData(item.token, item.tokenType,
            item.refreshToken, item.expiresIn, item.expirationTime)
    }

}
