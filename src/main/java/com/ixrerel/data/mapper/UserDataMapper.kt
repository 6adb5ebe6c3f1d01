/*
 * Copies user fields one for one, in both directions, between the data-layer UserData and the
 * domain User.
 */
package com.ixrerel.data.mapper

import com.ixrerel.data.entity.UserData
import com.ixrerel.domain.model.User
import com.prilemex.common.Mapper
import javax.inject.Inject

class UserDataMapper @Inject constructor() : Mapper<User, UserData>() {

    override fun safeTransform(item: UserData): User {
        // User requires an email, so a UserData whose email is null throws here.
        return User(item.id, item.email!!,
            item.level, item.country, item.newsletter)
    }

    override fun safeInverseTransform(item: User): UserData {
        return UserData(item.id, item.email,
            item.level, item.country, item.newsletter)
    }

}
