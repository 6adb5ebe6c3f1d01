/*
 * Declares the Realm library module that lists the classes stored in each account database.
 */
package com.ixrerel.data.local.db

import com.ixrerel.data.local.base.realm.RealmString
import com.ixrerel.data.local.entity.UserRealm
import io.realm.annotations.RealmModule

@RealmModule(
        library = true,
        classes = [
            UserRealm::class,
            RealmString::class
        ]
)
class AccountRealmModule
