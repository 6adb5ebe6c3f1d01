/*
 * Extensions that turn nullable Kotlin lists into RealmList, optionally mapping each element
 * first, and unwrap RealmPrimitive lists; a null receiver gives null.
 */
package com.ixrerel.data.local.base.realm

import io.realm.RealmList
import io.realm.RealmModel

fun <T : RealmModel> List<T>?.asRealmList(): RealmList<T>? {
    if (this == null) return null
    return RealmList<T>().apply { this.addAll(this@asRealmList) }
}

fun <T, P : RealmModel> List<T>?.asRealmList(transformer: (T) -> P): RealmList<P>? {
    val list = this ?: return null
    return RealmList<P>().apply {
        addAll(list.map { transformer(it) })
    }
}

fun <T> List<RealmPrimitive<T>>?.toPrimitive(): List<T>? {
    // Any element whose value() is null throws here.
    return this?.map { it.value()!! }
}
