/*
 * Room entity for the Category table; uuid is the primary key and is supplied by the caller, not
 * generated, since @PrimaryKey has no autoGenerate.
 */
package com.norlevik.ixrerel.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Category")
class Category(

    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_UUID)
    var uuid: Int = 0,

    @ColumnInfo(name = COLUMN_NAME_NAME)
    val name: String,

    @ColumnInfo(name = COLUMN_NAME_IS_LOCK)
    val isLock : Boolean = false,

    @ColumnInfo(name = COLUMN_NAME_CREATED_AT)
    val created_at: String,

    @ColumnInfo(name = COLUMN_NAME_UPDATED_AT)
    val updated_at: String

) {
  companion object {
    const val COLUMN_NAME_UUID = "uuid"
    const val COLUMN_NAME_NAME = "name"
    const val COLUMN_NAME_IS_LOCK = "isLock"
    const val COLUMN_NAME_CREATED_AT = "created_at"
    const val COLUMN_NAME_UPDATED_AT = "updated_at"

  }
}
