// Part of the working replacement for the Realm database (io.realm), written for this project;
// see Realm.kt.
package io.realm

/** Conditions on fields of one class, read by reflection; not() negates the condition after it. */
class RealmQuery<E> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<(Any?) -> Boolean>()
    private var negateNext = false

    fun equalTo(fieldName: String, value: Any?): RealmQuery<E> = add(fieldName) { Realm.same(it, value) }

    fun `in`(fieldName: String, values: Array<out Any?>): RealmQuery<E> =
        add(fieldName) { v -> values.any { Realm.same(v, it) } }

    fun not(): RealmQuery<E> {
        negateNext = true
        return this
    }

    private fun add(fieldName: String, test: (Any?) -> Boolean): RealmQuery<E> {
        val field = Realm.field(clazz, fieldName)
        val negate = negateNext
        negateNext = false
        conditions.add { row -> test(field.get(row)) != negate }
        return this
    }

    internal fun rows(): List<E> = realm.rows(clazz).filter { row -> conditions.all { it(row) } }

    fun findAll(): RealmResults<E> = RealmResults(realm, this)

    /** The store is in memory, so the results are loaded at once. */
    fun findAllAsync(): RealmResults<E> = findAll()

    fun findFirst(): E? = rows().firstOrNull()
}
