/*
 * Room DAO for Lesson rows, grouped by the uid_category column; it also reads Session to give a
 * lesson's top score.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.norlevik.ixrerel.room.entity.Lesson

@Dao
interface LessonDao {

  /**
   * Takes the maximum over every user's sessions for the lesson, unlike the per-user queries in
   * SessionDao.
   */
  @Query("SELECT MAX(score) FROM Session WHERE lesson_uuid = :lessonUid")
  fun bestScore(lessonUid: Int): Double

  @Query("SELECT * FROM Lesson WHERE uuid = :lessonId LIMIT 1")
  fun getLesson(lessonId: Int): Lesson?

  @Query("SELECT * FROM Lesson WHERE uid_category = :categoryId")
  fun getLessonFromCategory(categoryId: Int): List<Lesson>

  @Query("SELECT COUNT(*) FROM Lesson")
  fun getVersion(): String

  @Query("SELECT * FROM Lesson")
  fun getAll(): List<Lesson>

  @Insert
  fun insertAll(vararg lessons: Lesson)

  @Delete
  fun delete(vararg lessons: Lesson)

  @Query("DELETE FROM Lesson")
  fun deleteAll()

}
