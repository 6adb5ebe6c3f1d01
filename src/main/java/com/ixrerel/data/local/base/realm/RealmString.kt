/*
 * Realm object that wraps one String so string lists can be stored as a RealmList, with companion
 * helpers that convert to and from plain lists; null input gives null output.
 */
package com.ixrerel.data.local.base.realm

import com.squareup.moshi.Json
import com.prilemex.common.extension.safeMap
import io.realm.RealmList
import io.realm.RealmObject

open class RealmString() : RealmObject(), RealmPrimitive<String> {

    @Json(name = "value")
    var value: String? = null

    /**
     * The no-argument constructor stays for Realm, and this one sets the value directly.
     */
    constructor(value: String) : this() { this.value = value }
    override fun value(): String? {
        return value
    }

    companion object {
        fun createList(stringList: List<String>?): RealmList<RealmString>? {
            if (stringList == null) return null
            return stringList.map { RealmString(it) }.asRealmList()
        }

        fun getList(realmStrings: RealmList<RealmString>?): List<String?>? {
            if (realmStrings == null) return null
            return realmStrings.safeMap { it.value }
        }
    }
}
