// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}
