// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/** Names the store; instances opened with the same name share its data. */
class RealmConfiguration private constructor(val name: String, val schemaVersion: Long, val modules: List<Any>) {
    class Builder {
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var modules = listOf<Any>()

        fun name(name: String) = apply { this.name = name }

        /** The store lives in memory and never needs migrating. */
        fun deleteRealmIfMigrationNeeded() = this

        fun schemaVersion(version: Long) = apply { schemaVersion = version }
        fun modules(vararg modules: Any) = apply { this.modules = modules.toList() }
        fun build() = RealmConfiguration(name, schemaVersion, modules)
    }
}
