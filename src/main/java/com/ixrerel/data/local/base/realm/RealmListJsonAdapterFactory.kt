/*
 * Moshi factory for RealmList types: it reads the element type from the generic parameter, asks
 * Moshi for that element's adapter, and wraps it in RealmListAdapter with null handling.
 */
package com.ixrerel.data.local.base.realm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.realm.RealmList
import io.realm.RealmObject
import java.lang.reflect.Type

class RealmListJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        val rawType = Types.getRawType(type)
        // Returning null lets Moshi try its other factories for annotated or non-RealmList types.
        if (annotations.isNotEmpty()) return null
        return when (rawType) {
            RealmList::class.java -> newRealmListAdapter<RealmObject>(type, moshi).nullSafe()
            else -> null
        }
    }

    private fun <T : RealmObject> newRealmListAdapter(type: Type, moshi: Moshi): JsonAdapter<RealmList<T>> {
        // For example, RealmList<RealmString> yields RealmString here.
        val elementType = Types.collectionElementType(type, RealmList::class.java)
        val elementAdapter = moshi.adapter<T>(elementType)
        return RealmListAdapter(elementAdapter)
    }
}
