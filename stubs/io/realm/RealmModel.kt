// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/** Marks a class whose objects the store keeps. */
interface RealmModel
