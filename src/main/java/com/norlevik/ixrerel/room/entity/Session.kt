/*
 * Maps one row of the Room table "session" to a Session object: each constructor parameter is a
 * column, named by a constant in the companion object so queries can reuse the same strings. The
 * primary key uuid sits outside the constructor, so Room sets it after an insert or when it reads
 * rows back.
 */
package com.norlevik.ixrerel.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.PrimaryKey

/**
 * Deleting a Lesson deletes its sessions through CASCADE. lesson_uuid must hold a value found in
 * Lesson's uuid column, or the insert fails.
 */
@Entity(tableName = "session", foreignKeys = [
    ForeignKey(
        entity = Lesson::class,
        parentColumns = arrayOf("uuid"),
        childColumns = arrayOf("lesson_uuid"),
        onDelete = CASCADE
    )])
/**
 * user_id and remote_uuid default to null, so callers may leave them out. user_id gets an index,
 * and remote_uuid is a var so it can be filled in after the row exists.
 */
class Session(
    @ColumnInfo(name = COLUMN_NAME_ID_LESSON) val lesson_uuid: Int,
    @ColumnInfo(name = COLUMN_NAME_SCORE) val score: Int,
    @ColumnInfo(name = COLUMN_NAME_HIT) val hit: Double,
    @ColumnInfo(name = COLUMN_NAME_ACCURACY) val accuracy: Double,
    @ColumnInfo(name = COLUMN_NAME_VELOCITY) val velocity: Double,
    @ColumnInfo(name = COLUMN_NAME_MIDI) val midi: String,
    @ColumnInfo(name = COLUMN_NAME_NB_NOTE) val nb_note: Int,
    @ColumnInfo(name = COLUMN_NAME_HIT_NOTE) val hit_note: Int,
    @ColumnInfo(name = COLUMN_NAME_HIT_ACCURACY) val hit_accuracy: Int,
    @ColumnInfo(name = COLUMN_NAME_HIT_VELOCITY) val hit_velocity: Int,
    @ColumnInfo(name = COLUMN_NAME_HIT_FAILED) val hit_failed: Int,
    @ColumnInfo(name = COLUMN_NAME_NOTE_MISSED) val note_missed: Int,
    @ColumnInfo(name = COLUMN_NAME_SCORE_PERCENT) val score_percent: Double,
    @ColumnInfo(name = COLUMN_NAME_TEMPO) val tempo: Int,
    @ColumnInfo(name = COLUMN_NAME_USER_ID, index = true) val user_id: Int? = null,
    @ColumnInfo(name = COLUMN_NAME_UUID) var remote_uuid: String? = null
    ) {
    @PrimaryKey(autoGenerate = true)
    var uuid: Int = 0
    companion object {
        const val COLUMN_NAME_ID_LESSON = "lesson_uuid"
        const val COLUMN_NAME_SCORE = "score"
        const val COLUMN_NAME_HIT = "hit"
        const val COLUMN_NAME_ACCURACY = "accuracy"
        const val COLUMN_NAME_VELOCITY = "velocity"
        const val COLUMN_NAME_MIDI = "midi"
        const val COLUMN_NAME_NB_NOTE = "nb_note"
        const val COLUMN_NAME_HIT_NOTE = "hit_note"
        const val COLUMN_NAME_HIT_ACCURACY = "hit_accuracy"
        const val COLUMN_NAME_HIT_VELOCITY = "hit_velocity"
        const val COLUMN_NAME_HIT_FAILED = "hit_failed"
        const val COLUMN_NAME_NOTE_MISSED = "note_missed"
        const val COLUMN_NAME_SCORE_PERCENT = "score_percent"
        const val COLUMN_NAME_TEMPO = "tempo"
        const val COLUMN_NAME_USER_ID = "user_id"
        /**
         * This constant names the remote_uuid column, not the primary key column uuid.
         */
        const val COLUMN_NAME_UUID = "remote_uuid"
    }
}
