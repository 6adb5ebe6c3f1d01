// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/** A list field of a model class; held and copied as a plain list. */
class RealmList<E> : ArrayList<E>()
