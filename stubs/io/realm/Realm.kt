// Working replacement for the Realm database (io.realm), written for this project: an in-memory
// store per configuration name (objects kept per class, keyed by the @PrimaryKey field), the
// writes and queries the app calls, and change listeners told after each committed write.
package io.realm

import android.os.Handler
import android.os.Looper
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Instances here may be used from any thread, unlike Realm, whose instances throw when touched off
 * the thread that opened them.
 */
class Realm private constructor(private val store: Store) : Closeable {

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    /** Shared by every instance opened with the same configuration name. */
    internal class Store {
        val writeLock = ReentrantLock()
        val tables = HashMap<Class<*>, LinkedHashMap<Any, RealmModel>>()
        val instances = CopyOnWriteArrayList<Realm>()
    }

    private val looper: Looper? = Looper.myLooper()
    private val observed = CopyOnWriteArrayList<RealmResults<*>>()
    private var inTransaction = false

    var isClosed = false
        private set

    fun executeTransaction(transaction: Transaction) {
        store.writeLock.lock()
        val before = synchronized(store.tables) { store.tables.mapValues { LinkedHashMap(it.value) } }
        inTransaction = true
        try {
            // Writes go straight into the shared tables, so readers on other instances see them
            // before the transaction ends; Realm shows other threads only committed data.
            transaction.execute(this)
        } catch (e: Throwable) {
            synchronized(store.tables) { store.tables.clear(); store.tables.putAll(before) }
            throw e
        } finally {
            inTransaction = false
            store.writeLock.unlock()
        }
        for (realm in store.instances) realm.observed.forEach { realm.deliver(it) }
    }

    private fun deliver(results: RealmResults<*>) {
        val update = Runnable { if (!isClosed) results.refresh() }
        // With no Looper the refresh runs at once on the committing thread; Realm instead refuses
        // listeners on a thread without a Looper.
        if (looper == null) update.run() else Handler(looper).post(update)
    }

    /**
     * A closed instance can still query here; Realm throws on use after close.
     */
    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun insertOrUpdate(obj: RealmModel) {
        checkWrite()
        copyIn(obj)
    }

    fun insertOrUpdate(objects: Collection<RealmModel>) {
        checkWrite()
        objects.forEach { copyIn(it) }
    }

    /**
     * A class without a primary key just gets a new row here, whereas Realm's createOrUpdate
     * methods reject such a class.
     */
    fun <E : RealmModel> createOrUpdateObjectFromJson(clazz: Class<E>, json: String): E {
        checkWrite()
        return fromJson(clazz, JSONObject(json))
    }

    fun <E : RealmModel> createOrUpdateAllFromJson(clazz: Class<E>, json: String) {
        checkWrite()
        val array = JSONArray(json)
        for (i in 0 until array.length()) fromJson(clazz, array.getJSONObject(i))
    }

    fun delete(clazz: Class<out RealmModel>) {
        checkWrite()
        synchronized(store.tables) { store.tables.remove(clazz) }
    }

    override fun close() {
        isClosed = true
        observed.clear()
        store.instances.remove(this)
    }

    // internals used by RealmQuery / RealmResults

    internal fun checkWrite() {
        check(!isClosed) { "Realm is closed" }
        check(inTransaction) { "Writes need a transaction" }
    }

    internal fun observe(results: RealmResults<*>, on: Boolean) {
        if (on) observed.addIfAbsent(results) else observed.remove(results)
    }

    internal fun <E> rows(clazz: Class<E>): List<E> = synchronized(store.tables) {
        store.tables[clazz]?.values?.map { clazz.cast(it) } ?: emptyList()
    }

    internal fun remove(objects: Collection<*>) = synchronized(store.tables) {
        store.tables.values.forEach { table -> table.values.removeAll { row -> objects.any { it === row } } }
    }

    private fun put(obj: RealmModel) = synchronized(store.tables) {
        val pk = primaryKey(obj.javaClass)
        store.tables.getOrPut(obj.javaClass) { LinkedHashMap() }[pk?.get(obj) ?: Any()] = obj
    }

    /** Stores a copy of [obj], its linked objects and lists copied too, replacing the row with the same key. */
    private fun copyIn(obj: RealmModel): RealmModel {
        val copy = obj.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        for (field in fields(obj.javaClass).values) {
            field.set(copy, when (val value = field.get(obj)) {
                is RealmModel -> copyIn(value)
                is RealmList<*> -> value.mapTo(RealmList<Any?>()) { if (it is RealmModel) copyIn(it) else it }
                else -> value
            })
        }
        put(copy)
        return copy
    }

    /** Creates a row from JSON, or updates the fields the JSON names on the row with the same primary key. */
    private fun <E> fromJson(clazz: Class<E>, json: JSONObject): E {
        val fields = fields(clazz)
        val pk = primaryKey(clazz)
        val existing = pk?.let { f -> json.opt(f.name)?.let { key -> rows(clazz).firstOrNull { same(f.get(it), convert(f.type, key)) } } }
        val row = clazz.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        if (existing != null) fields.values.forEach { it.set(row, it.get(existing)) }
        for (name in json.keys()) {
            val field = fields[name] ?: continue
            val value = json.get(name)
            field.set(row, when {
                value == JSONObject.NULL -> null
                RealmList::class.java.isAssignableFrom(field.type) -> {
                    val element = (field.genericType as ParameterizedType).actualTypeArguments[0] as Class<*>
                    val array = value as JSONArray
                    (0 until array.length()).mapTo(RealmList<Any?>()) {
                        if (RealmModel::class.java.isAssignableFrom(element)) fromJson(element, array.getJSONObject(it))
                        else convert(element, array.get(it))
                    }
                }
                RealmModel::class.java.isAssignableFrom(field.type) -> fromJson(field.type, value as JSONObject)
                else -> convert(field.type, value)
            })
        }
        put(row as RealmModel)
        return row
    }

    companion object {
        private val stores = HashMap<String, Store>()
        private val fieldCache = HashMap<Class<*>, Map<String, Field>>()

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm {
            // Each call makes a new instance; Realm instead returns the thread's cached instance
            // and counts references, closing it on the last close.
            val store = synchronized(stores) { stores.getOrPut(configuration.name) { Store() } }
            return Realm(store).also { store.instances.add(it) }
        }

        /** The persisted fields of a model class: every instance field up to RealmObject, by name. */
        internal fun fields(clazz: Class<*>): Map<String, Field> = synchronized(fieldCache) {
            fieldCache.getOrPut(clazz) {
                val result = LinkedHashMap<String, Field>()
                var c: Class<*>? = clazz
                while (c != null && c != RealmObject::class.java && c != Any::class.java) {
                    for (f in c.declaredFields) {
                        if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || f.isSynthetic) continue
                        f.isAccessible = true
                        result.putIfAbsent(f.name, f)
                    }
                    c = c.superclass
                }
                result
            }
        }

        internal fun field(clazz: Class<*>, name: String): Field =
            fields(clazz)[name] ?: throw IllegalArgumentException("No field '$name' in ${clazz.simpleName}")

        private fun primaryKey(clazz: Class<*>): Field? =
            fields(clazz).values.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        /** Equality as a query sees it: numbers compare by value whatever their boxed type. */
        internal fun same(a: Any?, b: Any?): Boolean = when {
            a is Number && b is Number ->
                if (a is Double || a is Float || b is Double || b is Float) a.toDouble() == b.toDouble()
                else a.toLong() == b.toLong()
            else -> a == b
        }

        private fun convert(type: Class<*>, value: Any): Any = when (type.kotlin.javaObjectType) {
            Long::class.javaObjectType -> (value as Number).toLong()
            Int::class.javaObjectType -> (value as Number).toInt()
            Short::class.javaObjectType -> (value as Number).toShort()
            Byte::class.javaObjectType -> (value as Number).toByte()
            Double::class.javaObjectType -> (value as Number).toDouble()
            Float::class.javaObjectType -> (value as Number).toFloat()
            String::class.java -> value.toString()
            else -> value
        }
    }
}
