/*
 * Room DAO for Favorite rows, each pointing at a playback by its uuid. insert returns the SQLite
 * rowid, which getFavoriteByRowId takes to read the stored row back.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.room.entity.Playback

@Dao
interface FavoriteDao {
  @Query("SELECT * FROM Favorite WHERE playback_uuid = :playbackId")
  fun getFavoriteByPlaybackId(playbackId: Int): Favorite?

  @Query("SELECT * FROM Favorite WHERE rowid = :rowId LIMIT 1")
  fun getFavoriteByRowId(rowId: Long): Favorite?

  @Query("SELECT * FROM Favorite")
  fun getAll(): List<Favorite>

  @Query("SELECT * FROM Playback WHERE uuid = :playbackId LIMIT 1")
  fun getPlayback(playbackId: Int) : Playback?

  @Insert
  fun insertAll(vararg favorites: Favorite)

  /**
   * REPLACE deletes any row holding the same primary key before inserting, so a duplicate uuid
   * does not make the call fail.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(favorite: Favorite) : Long

  @Update
  fun update(vararg favorites: Favorite)

  @Delete
  fun delete(vararg favorites: Favorite)

  @Query("DELETE FROM Favorite")
  fun deleteAll()
}
