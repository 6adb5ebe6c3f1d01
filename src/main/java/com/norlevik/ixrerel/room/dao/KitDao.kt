/*
 * Room DAO for Kit rows; Kit.initKit uses getAllUuid and insertAll to seed the table.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.norlevik.ixrerel.room.entity.Kit

@Dao
interface KitDao {

  @Query("SELECT * FROM Kit WHERE uuid = :kitId LIMIT 1")
  fun get(kitId: Int): Kit?

  @Query("SELECT uuid FROM Kit")
  fun getAllUuid(): List<Int>

  /**
   * Returns the number of Kit rows, e.g. 3 once the three built-in kits are stored.
   */
  @Query("SELECT COUNT(*) FROM Kit")
  fun getVersion(): Int

  @Query("SELECT * FROM Kit")
  fun getAll(): List<Kit>

  @Insert
  fun insertAll(vararg kits: Kit)

  @Delete
  fun delete(vararg kits: Kit)

  @Query("DELETE FROM Kit")
  fun deleteAll()
}
