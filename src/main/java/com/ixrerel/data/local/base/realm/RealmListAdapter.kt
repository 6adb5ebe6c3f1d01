/*
 * Moshi adapter that writes a RealmList as a JSON array and reads an array back, passing each
 * element to the supplied element adapter.
 */
package com.ixrerel.data.local.base.realm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.realm.RealmList
import io.realm.RealmObject

class RealmListAdapter<T : RealmObject>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<RealmList<T>>() {

    override fun toJson(writer: JsonWriter, value: RealmList<T>?) {
        writer.beginArray()
        // When built through RealmListJsonAdapterFactory, nullSafe handles a null list before this
        // runs.
        value!!.forEach {
            elementAdapter.toJson(writer, it)
        }
        writer.endArray()
    }

    override fun fromJson(reader: JsonReader): RealmList<T> {
        val result = RealmList<T>()
        reader.beginArray()
        while (reader.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            result.add(elementAdapter.fromJson(reader) as T)
        }
        reader.endArray()
        return result
    }

}
