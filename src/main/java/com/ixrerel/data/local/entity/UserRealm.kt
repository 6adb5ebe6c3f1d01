/*
 * Realm-stored copy of a user, keyed by id; the defaults give Realm its required no-argument
 * constructor.
 */
package com.ixrerel.data.local.entity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserRealm(@PrimaryKey open var id: Long = 0, open var email: String = "", open var level: Int? = null,
                     open var country: String? = null, open var newsletter: Boolean? = null) : RealmObject()
