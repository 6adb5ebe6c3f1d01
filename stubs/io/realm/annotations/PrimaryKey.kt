// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm.annotations

/** The field whose value identifies a row: writes with the same value replace that row. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
