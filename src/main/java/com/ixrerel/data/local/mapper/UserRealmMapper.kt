/*
 * Copies user fields one for one, in both directions, between UserData and the Realm entity
 * UserRealm.
 */
package com.ixrerel.data.local.mapper

import com.ixrerel.data.entity.UserData
import com.ixrerel.data.local.entity.UserRealm
import com.prilemex.common.Mapper
import javax.inject.Inject

class UserRealmMapper @Inject constructor() : Mapper<UserData, UserRealm>() {

    override fun safeTransform(item: UserRealm): UserData {
        return UserData(item.id, item.email,
            item.level, item.country,
            item.newsletter)
    }

    override fun safeInverseTransform(item: UserData): UserRealm {
        // UserRealm.email cannot be null, so a UserData with a null email makes !! throw
        // NullPointerException.
        return UserRealm(item.id, item.email!!,
            item.level, item.country,
            item.newsletter)
    }

}
