/*
 * Room DAO for the PlaybackCategory table, with the same queries as CategoryDao; each is generated
 * by Room and blocks the calling thread.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.norlevik.ixrerel.room.entity.PlaybackCategory

@Dao
interface PlaybackCategoryDao {

  /**
   * LIKE matches without ASCII case and lets % or _ act as wildcards; null when nothing matches.
   */
  @Query("SELECT * FROM PlaybackCategory WHERE name LIKE :categoryName LIMIT 1")
  fun getByName(categoryName: String): PlaybackCategory?

  @Query("SELECT * FROM PlaybackCategory WHERE uuid = :categoryId LIMIT 1")
  fun get(categoryId: Int): PlaybackCategory?

  @Query("SELECT uuid FROM PlaybackCategory")
  fun getAllUuid(): List<Int>

  @Query("SELECT * FROM PlaybackCategory")
  fun getAll(): List<PlaybackCategory>

  @Insert
  fun insertAll(vararg categories: PlaybackCategory)

  @Delete
  fun delete(vararg categories: PlaybackCategory)

  @Query("DELETE FROM PlaybackCategory")
  fun deleteAll()
}
