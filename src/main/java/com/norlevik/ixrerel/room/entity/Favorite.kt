/*
 * Room entity linking a stored favorite to a playback uuid, with an optional remote_uuid string.
 */
package com.norlevik.ixrerel.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Favorite")
class Favorite(

    @ColumnInfo(name = COLUMN_NAME_ID_PLAYBACK)
    val playback_uuid: Int,

    @ColumnInfo(name = COLUMN_NAME_UUID)
    var remote_uuid : String? = null
) {
  /**
   * Not a constructor parameter, so Room sets it after construction; it starts at 0.
   */
  @PrimaryKey
  var uuid = 0

  companion object {
    const val COLUMN_NAME_ID_PLAYBACK = "playback_uuid"
    const val COLUMN_NAME_UUID = "remote_uuid"
    const val COLUMN_NAME_ID_USER = "user_id"

  }
}
