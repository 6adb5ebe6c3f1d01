/*
 * Room DAO for Playback rows, read singly by uuid, by the uuid_category column, or all at once.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.norlevik.ixrerel.room.entity.Playback

@Dao
interface PlaybackDao {
  @Query("SELECT * FROM Playback WHERE uuid = :playbackId LIMIT 1")
  fun getPlayback(playbackId: Int) : Playback?

  @Query("SELECT * FROM Playback WHERE uuid_category = :categoryId")
  fun getPlaybackFromCategory(categoryId: Int) : List<Playback>

  /**
   * Counts Playback rows; the count comes back as a String, e.g. "12" for twelve rows.
   */
  @Query("SELECT COUNT(*) FROM Playback")
  fun getVersion(): String

  @Query("SELECT * FROM Playback")
  fun getAll() : List<Playback>

  @Insert
  fun insertAll(vararg playback: Playback)

  @Delete
  fun delete(vararg playbacks: Playback)

  @Query("DELETE FROM Playback")
  fun deleteAll()

}
