// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/**
 * Base of the app's model classes. It has no fields of its own, so JSON adapters and the store's
 * reflection see only the model's fields.
 */
abstract class RealmObject : RealmModel {
    val isLoaded: Boolean get() = true
    val isValid: Boolean get() = true
}
