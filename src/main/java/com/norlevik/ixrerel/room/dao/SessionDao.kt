/*
 * Room DAO for Session rows, each tied to a lesson and a user. The radar query averages four score
 * columns into MyRadarScore by alias; with no matching sessions the SQL still yields one row with
 * a count of 0 and null averages. The rowid returned by insert feeds getSessionByRowId.
 */
package com.norlevik.ixrerel.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.room.model.MyRadarScore

@Dao
interface SessionDao {

  @Query("SELECT * FROM Session WHERE uuid = :sessionId LIMIT 1")
  fun getSession(sessionId: Int): Session?

  @Query("SELECT * FROM Session")
  fun getAll(): List<Session>

  /**
   * Newest first by the date column; another user's sessions for the same lesson are left out.
   */
  @Query("SELECT * FROM Session WHERE lesson_uuid = :lessonUuid AND user_id = :userId ORDER BY date DESC")
  fun getSessionsByLessonUUid(lessonUuid: Int, userId: Int) : List<Session>

  @Query("SELECT * FROM Session WHERE rowid = :rowId LIMIT 1")
  fun getSessionByRowId(rowId: Long) : Session?

  @Query("SELECT * FROM Session WHERE lesson_uuid = :lesson_uuid AND user_id = :userId ORDER BY score DESC LIMIT 1")
  fun getBestScoreByLesson(lesson_uuid : Int, userId: Int) : Session?

  @Query("SELECT AVG(offset_score) as offsetLatency, AVG(density_score) as density, AVG(velocity_score) as velocity, AVG(duration_score) as timing, COUNT(*) as nbSession FROM Session WHERE user_id = :user_id AND lesson_uuid = :lesson_uuid")
  fun getRadarScore(user_id: Int, lesson_uuid: Int) : MyRadarScore?

  @Insert
  fun insert(sessions: Session) : Long


  @Delete
  fun delete(vararg sessions: Session)

  @Update
  fun update(vararg sessions: Session)
}
