/*
 * Room row for a playback entry in the Playback table, keyed by a caller-supplied uuid. The
 * uuid_category column holds a List<Int>, which Room can store only through a type converter
 * registered on the database, so this entity depends on one.
 */
package com.norlevik.ixrerel.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity( tableName = "Playback")
class Playback(
    @PrimaryKey @ColumnInfo(name= COLUMN_NAME_UUID) var uuid: Int,
    @ColumnInfo(name = COLUMN_NAME_TITLE) val title: String,
    @ColumnInfo(name = COLUMN_NAME_NAME) val name: String,
    @ColumnInfo(name = COLUMN_NAME_ARTISTE) val artiste: String,
    @ColumnInfo(name = COLUMN_NAME_CREATED_AT) val created_at: String,
    @ColumnInfo(name = COLUMN_NAME_UPDATED_AT) val updated_at: String,
    @ColumnInfo(name = COLUMN_NAME_ISPREMIUM) val isPremium: Boolean,
    @ColumnInfo(name = COLUMN_NAME_UUID_CATEGORY) val uuid_category: List<Int>
) {

    companion object{
        const val COLUMN_NAME_UUID="uuid"
        const val COLUMN_NAME_TITLE="title"
        const val COLUMN_NAME_NAME="name"
        const val COLUMN_NAME_ARTISTE="artiste"
        const val COLUMN_NAME_CREATED_AT="created_at"
        const val COLUMN_NAME_UPDATED_AT="updated_at"
        /**
         * The Kotlin property is isPremium, but the column is stored as is_premium.
         */
        const val COLUMN_NAME_ISPREMIUM="is_premium"
        const val COLUMN_NAME_UUID_CATEGORY="uuid_category"

    }
}
