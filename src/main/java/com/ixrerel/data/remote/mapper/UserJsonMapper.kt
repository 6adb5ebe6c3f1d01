/*
 * Converts between the JSON user model and UserData, defaulting the id and email while passing the
 * other fields through unchanged.
 */
package com.ixrerel.data.remote.mapper

import com.ixrerel.data.entity.UserData
import com.ixrerel.data.remote.entity.UserJson
import com.prilemex.common.Mapper

import javax.inject.Inject

class UserJsonMapper @Inject constructor() : Mapper<UserData, UserJson>() {
    /**
     * A missing id becomes 0 and a missing email becomes "", but a null level, country or
     * newsletter stays null.
     */
    override fun safeTransform(item: UserJson) = UserData(
            id = item.id ?: 0,
            email = item.email ?: "",
            level = item.level,
            country = item.country,
            newsletter = item.newsletter
    )

    /**
     * Both password fields keep their null defaults here.
     */
    override fun safeInverseTransform(item: UserData) = UserJson(
            id = item.id,
            email = item.email,
            level = item.level,
            country = item.country,
            newsletter = item.newsletter
    )
}
