/*
 * Room type converters that store a List<Int> as a JSON array string and read it back with Gson.
 */
package com.norlevik.ixrerel.room.model

import androidx.room.TypeConverter
import com.google.gson.Gson

class Converters {
    @TypeConverter
    fun listToJson(value: List<Int>?): String? = Gson().toJson(value)
    @TypeConverter
    fun jsonToList(value: String) = Gson().fromJson(value, Array<Int>::class.java).toList()
}
