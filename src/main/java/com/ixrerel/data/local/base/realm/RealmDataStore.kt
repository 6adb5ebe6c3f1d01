/*
 * Stores and reads Realm objects for one mapped entity type, converting between ENTITY and
 * REALM_ENTITY through mapper. Writes go through execute, which opens a Realm from the container,
 * runs one transaction and closes it. The JSON saves serialize mapped objects with Moshi and
 * import them through Realm's JSON API. Reactive observers open their own Realm per subscription
 * on the background looper's scheduler, attach a change listener, and close that Realm when
 * disposed. No Realm instance is kept between calls, so each method pairs its own open with a
 * close.
 */
package com.ixrerel.data.local.base.realm

import android.os.Looper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.prilemex.common.Mapper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import java.io.IOException
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Abstract class implementing basic operations provided by Realm's functional style.
 * The backgroundLooper instance param passed in constructor should not be a looper from main
 * thread (use [HandlerThread.getLooper]), so we don't block main thread.
 *
 * @param ENTITY         mapped object outside of Realm storage.
 * @param REALM_ENTITY   Realm object class.
 */
abstract class RealmDataStore<ENTITY, REALM_ENTITY : RealmObject>(
        protected var realmContainer: RealmContainer,
        protected var mapper: Mapper<ENTITY, REALM_ENTITY>,
        backgroundLooper: Looper,
        protected val realmClass: Class<REALM_ENTITY>)
{
    init {
        // Queries and change listeners run on this looper through backgroundScheduler, so the main
        // looper is rejected at construction.
        if (backgroundLooper === Looper.getMainLooper()) throw IllegalStateException("backgroundLooper is not a HandlerThread.getLooper")
    }

    /**
     * Subscription, disposal and delivery all use this one scheduler, so a Realm opened in a
     * subscription is closed on the same thread that opened it.
     */
    private val backgroundScheduler = AndroidSchedulers.from(backgroundLooper)

    /**
     * Built once, on the first array serialization, from the shared companion moshi for the type
     * List of realmClass.
     */
    protected val jsonArrayAdapter: JsonAdapter<List<REALM_ENTITY>> by lazy {
        val type = Types.newParameterizedType(List::class.java, realmClass)
        moshi.adapter<List<REALM_ENTITY>>(type)
    }

    protected val jsonObjectAdapter: JsonAdapter<REALM_ENTITY> by lazy {
        moshi.adapter(realmClass)
    }

    // realm

    fun realm() = realmContainer.get()

    // save

    fun save(item: ENTITY) {
        // The transaction hands its Realm to the private overload, which maps and writes inside
        // the transaction.
        val saveEntity = Realm.Transaction { realm -> save(realm, item) }
        execute(saveEntity)
    }

    fun save(items: List<ENTITY>) {
        val saveEntities = Realm.Transaction { realm -> save(realm, items) }
        execute(saveEntities)
    }

    private fun save(realm: Realm, entity: ENTITY) {
        // A null mapper result throws here; the exception leaves executeTransaction, which cancels
        // the transaction, and execute still closes the Realm.
        insertOrUpdate(realm, mapper.inverseTransform(entity)!!)
    }

    private fun save(realm: Realm, entities: List<ENTITY>) {
        insertOrUpdate(realm, mapper.inverseTransform(entities)!!)
    }

    protected fun insertOrUpdate(realm: Realm, entity: REALM_ENTITY) {
        // An existing row with the same primary key is overwritten; otherwise a new row is
        // inserted.
        realm.insertOrUpdate(entity)
    }

    protected fun insertOrUpdate(realm: Realm, entities: List<REALM_ENTITY>) {
        realm.insertOrUpdate(entities)
    }

    // json api

    fun saveJson(item: ENTITY) {
        // Unlike save, the mapped object goes through JSON first and is then imported with
        // createOrUpdateObjectFromJson.
        saveJson(toJson(mapper.inverseTransform(item)!!))
    }

    fun saveJson(items: List<ENTITY>) {
        // The logged time in milliseconds covers mapping, serialization and the import transaction
        // together.
        val start = System.currentTimeMillis()
        saveJsonArray(toJson(mapper.inverseTransform(items)!!))
        val end = System.currentTimeMillis()
        Timber.i("time to save %d", (end - start))
    }

    fun saveJson(json: String) {
        execute(Realm.Transaction { realm -> realm.createOrUpdateObjectFromJson(realmClass, json) })
    }

    fun saveJsonArray(json: String) {
        execute(Realm.Transaction { realm ->
            try {
                // Import errors are printed and rethrown, so the transaction is cancelled.
                realm.createOrUpdateAllFromJson(realmClass, json)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        })
    }

    // delete

    fun deleteAll() = execute(Realm.Transaction { realm -> realm.delete(realmClass) })

    // transactions

    fun execute(transaction: Realm.Transaction) {
        // Each call gets a fresh Realm, and the finally block closes it even when the transaction
        // throws.
        realm().apply {
            try {
                executeTransaction(transaction)
            } finally {
                close()
            }
        }
    }


    // non reactive queries

    /**
     * Utility method for non reactive query.
     */
    operator fun get(realmQueryCall: (realm: Realm) -> REALM_ENTITY?): ENTITY? = realm().run {
        // Mapping runs before close because objects read from a Realm are no longer usable once
        // that instance is closed.
        try {
            val obj = realmQueryCall.invoke(this)
            obj?.let {
                mapper.transform(it)
            }
        } finally {
            close()
        }

    }


    /**
     * The results are mapped first and close runs afterwards through also, so the caller gets
     * plain entities rather than live results.
     */
    fun getList(realmQueryCall: (realm: Realm) -> RealmResults<REALM_ENTITY>): List<ENTITY> =
            realm().run {
                realmQueryCall(this)
                        .let { mapper.transform(it).also { close() }!! }
            }

    /**
     * Utility method for non reactive query.
     */
    @Throws(IOException::class)
    fun <T> query(realmQueryCall: (realm: Realm) -> RealmQuery<T>) = realm().use {
        realmQueryCall.invoke(it)
    }

    // reactive API

    fun observeSingle(realmQueryCall: (realm: Realm) -> RealmQuery<REALM_ENTITY>): Flowable<ENTITY> =
            Flowable.create(FlowableOnSubscribe<REALM_ENTITY> { e ->
                val realm = realm()

                // Emissions are debounced by 16 ms so a burst of changes delivers only the last
                // one, and only loaded, valid objects are mapped.
                try {
                    val collection = try {
                        // findAllAsync returns at once, and the listener fires when the results
                        // are loaded or change.
                        realmQueryCall(realm).findAllAsync()
                    } catch (ex: Exception) {
                        // The disposable is not set yet, so nothing else would close this Realm if
                        // the query throws.
                        realm.close()
                        throw ex
                    }

                    val listener = RealmChangeListener<RealmResults<REALM_ENTITY>> { results ->
                        if (results.isNotEmpty()) {
                            // Only the first row is emitted; an update with no rows emits nothing.
                            e.onNext(results[0]!!)
                        }
                    }

                    // Disposal removes the listener and closes the Realm; unsubscribeOn runs this
                    // on the background scheduler.
                    e.setDisposable(Disposables.fromAction({
                        try {
                            collection.removeChangeListener(listener)
                            realm.close()
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }))

                    if (!realm.isClosed) {
                        collection.addChangeListener(listener)
                    }

                    // If rows are already present they are emitted now; otherwise the first value
                    // comes from the listener.
                    if (collection.isNotEmpty()) {
                        e.onNext(collection[0]!!)
                    }
                } catch (ex: Exception) {
                    e.onError(ex)
                }
            }, BackpressureStrategy.LATEST)
                    .debounce(16, TimeUnit.MILLISECONDS)
                    .subscribeOn(backgroundScheduler)
                    .unsubscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .filter { object_ -> object_.isLoaded && object_.isValid }
                    .map { item -> mapper.transform(item)!! }

    /**
     * Emits the live RealmResults instead of mapped entities, so it is only usable on the
     * background scheduler thread.
     */
    fun observeCollectionWithoutTransform(realmQueryCall: (realm: Realm) -> RealmResults<REALM_ENTITY>): Flowable<RealmResults<REALM_ENTITY>> {

        return Flowable.create(FlowableOnSubscribe<RealmResults<REALM_ENTITY>> { e ->
            val realm = realm()

            try {

                val collection = try {
                    realmQueryCall(realm)
                } catch (ex: Exception) {
                    realm.close()
                    throw ex
                }

                // Every change emits the same live results object, which already reflects the new
                // state.
                val listener = RealmChangeListener<RealmResults<REALM_ENTITY>> { results -> e.onNext(results) }

                e.setDisposable(Disposables.fromAction({
                    try {
                        collection.removeChangeListener(listener)
                        realm.close()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }))

                if (!realm.isClosed) {
                    collection.addChangeListener(listener)
                }

                // The initial emission comes before any change; the filter drops it if it is not
                // loaded yet.
                e.onNext(collection)
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }, BackpressureStrategy.LATEST)
                .debounce(16, TimeUnit.MILLISECONDS)
                .subscribeOn(backgroundScheduler)
                .unsubscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .filter { results -> results.isLoaded && results.isValid }
    }

    /**
     * Mapping runs on the background scheduler after the loaded and valid filter.
     */
    fun observeCollection(realmQueryCall: (realm: Realm) -> RealmResults<REALM_ENTITY>): Flowable<List<ENTITY>> {
        return observeCollectionWithoutTransform(realmQueryCall)
                .map { results -> mapper.transform(results)!! }
    }

    // danger zone

    fun deleteDeprecatedEntities(entities: List<ENTITY>, entityClass: Class<REALM_ENTITY>, entityIdFunction: io.reactivex.functions.Function<ENTITY, Long>) {
        // Collects the ids of the incoming entities synchronously, since fromIterable emits on the
        // calling thread.
        val freshIds = Observable.fromIterable(entities)
                .map(entityIdFunction)
                .toList()
                .blockingGet()

        // With no fresh ids, every row of entityClass is deleted. Otherwise rows whose id field is
        // not in the list are removed; for stored ids 1, 2 and 3 and fresh ids 2 and 3, only row 1
        // is deleted.
        execute(Realm.Transaction { realm ->
            if (freshIds.isEmpty()) {
                realm.where(entityClass).findAll().deleteAllFromRealm()
            } else {
                realm.where(entityClass).not().`in`("id", freshIds.toTypedArray()).findAll().deleteAllFromRealm()
            }
        })
    }

    /**
     * Same pruning as above, on realmClass with ids given directly; an empty list clears every
     * row.
     */
    fun deleteDeprecatedEntities(freshIds: List<Long>) = execute(Realm.Transaction { realm ->
        if (freshIds.isEmpty()) {
            realm.where(realmClass).findAll().deleteAllFromRealm()
        } else {
            realm.where(realmClass).not().`in`("id", freshIds.toTypedArray()).findAll().deleteAllFromRealm()
        }
    })

    // moshi

    interface RealmCollectionConsumer<T : RealmModel> {
        fun apply(realm: Realm): RealmResults<T>
    }

    /**
     * Serializes with the lazily built list adapter and throws if the adapter returns null.
     */
    fun toJson(entities: List<REALM_ENTITY>) = jsonArrayAdapter.toJson(entities)!!

    fun toJson(entity: REALM_ENTITY) = jsonObjectAdapter.toJson(entity)!!

    companion object {

        /**
         * One Moshi instance is shared by every store and built on first use by either adapter.
         */
        val moshi: Moshi by lazy {
            Moshi.Builder().add(RealmListJsonAdapterFactory()).build()
        }
    }
}
