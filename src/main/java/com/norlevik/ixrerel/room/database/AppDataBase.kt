/*
 * Declares the Room database holding all eight entity tables and hands out one DAO per table.
 * getInstance builds the database on its first call and returns that same object afterwards, so
 * every caller shares one instance. Converters handles field types Room can't store directly.
 */
package com.norlevik.ixrerel.room.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.norlevik.ixrerel.room.dao.CategoryDao
import com.norlevik.ixrerel.room.dao.FavoriteDao
import com.norlevik.ixrerel.room.dao.KitDao
import com.norlevik.ixrerel.room.dao.LessonDao
import com.norlevik.ixrerel.room.dao.PlaybackCategoryDao
import com.norlevik.ixrerel.room.dao.PlaybackDao
import com.norlevik.ixrerel.room.dao.PresetDao
import com.norlevik.ixrerel.room.dao.SessionDao
import com.norlevik.ixrerel.room.entity.Category
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.room.entity.PlaybackCategory
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.room.model.Converters

/**
 * Database for Lessons, Playbacks and Kits
 */
@Database(entities = [Category::class, Kit::class, Lesson::class, Session::class, Playback::class,
                     Preset::class, Favorite::class, PlaybackCategory::class], version = 2)
@TypeConverters(Converters::class)
abstract class AppDataBase : RoomDatabase() {

  abstract fun categoryDao(): CategoryDao
  abstract fun kitDao(): KitDao
  abstract fun lessonDao(): LessonDao
  abstract fun sessionDao(): SessionDao
  abstract fun playbackDao() : PlaybackDao
  abstract fun presetDao() : PresetDao
  abstract fun favoriteDao() : FavoriteDao
  abstract fun playbackCategoryDao() : PlaybackCategoryDao


  companion object {

    private var sInstance: AppDataBase? = null

    /**
     * Synchronized on the companion, so two threads can't both see null and build two databases.
     */
    @Synchronized
    fun getInstance(context: Context): AppDataBase {

      if (sInstance == null) {
        // applicationContext keeps the singleton from holding an Activity. The destructive
        // fallback means a version bump without a Migration drops and recreates every table,
        // losing stored sessions and favorites.
        sInstance =
            Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "Norlevik")
                .fallbackToDestructiveMigration().build()
      }
      // Non-null here: either set by an earlier call or just assigned under the same lock.
      return sInstance!!
    }
  }
}
