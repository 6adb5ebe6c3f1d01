/*
 * Room DAO over the Category table; Room generates the blocking implementation of each query.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.norlevik.ixrerel.room.entity.Category

@Dao
interface CategoryDao {

  /**
   * LIKE ignores ASCII case and treats % and _ as wildcards; with no match the result is null.
   */
  @Query("SELECT * FROM Category WHERE name LIKE :categoryName LIMIT 1")
  fun getByName(categoryName: String): Category?

  @Query("SELECT * FROM Category WHERE uuid = :categoryId LIMIT 1")
  fun get(categoryId: Int): Category?

  @Query("SELECT uuid FROM Category")
  fun getAllUuid(): List<Int>

  @Query("SELECT * FROM Category")
  fun getAll(): List<Category>

  @Insert
  fun insertAll(vararg categories: Category)

  @Delete
  fun delete(vararg categories: Category)

  @Query("DELETE FROM Category")
  fun deleteAll()
}
