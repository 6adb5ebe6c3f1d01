// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/** The rows a query matched; re-read, and listeners told, after every committed write. */
class RealmResults<E> internal constructor(private val realm: Realm, private val query: RealmQuery<E>) : AbstractList<E>() {
    @Volatile
    private var rows: List<E> = query.rows()
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<RealmChangeListener<RealmResults<E>>>()

    override val size: Int get() = rows.size
    override fun get(index: Int): E = rows[index]

    val isLoaded: Boolean get() = true
    val isValid: Boolean get() = !realm.isClosed

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners.add(listener)
        realm.observe(this, true)
    }

    fun removeChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners.remove(listener)
        if (listeners.isEmpty()) realm.observe(this, false)
    }

    fun deleteAllFromRealm(): Boolean {
        realm.checkWrite()
        val gone = rows
        realm.remove(gone)
        rows = emptyList()
        return gone.isNotEmpty()
    }

    internal fun refresh() {
        rows = query.rows()
        listeners.forEach { it.onChange(this) }
    }
}
