/*
 * Room DAO for Preset rows; there is no bulk delete, only per-entity update and delete matched by
 * primary key.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.norlevik.ixrerel.room.entity.Preset

@Dao
interface PresetDao {
  @Query("SELECT * FROM Preset WHERE rowid = :rowId LIMIT 1")
  fun getPresetByRowId(rowId: Long): Preset?

  @Query("SELECT * FROM Preset WHERE uuid = :presetId LIMIT 1")
  fun getPreset(presetId: Int) : Preset?

  @Query("SELECT * FROM Preset")
  fun getAll() : List<Preset>

  /**
   * Returns the new SQLite rowid, which getPresetByRowId takes to read the stored row back.
   */
  @Insert
  fun insert(preset: Preset) : Long

  @Update
  fun update(vararg presets: Preset)

  @Delete
  fun delete(vararg presets: Preset)

}
