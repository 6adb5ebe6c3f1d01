// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm.annotations

import kotlin.reflect.KClass

/** Lists the model classes of a schema. */
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmModule(val library: Boolean = false, val classes: Array<KClass<*>> = [])
