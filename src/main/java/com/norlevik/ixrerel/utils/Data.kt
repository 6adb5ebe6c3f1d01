/*
 * Keeps app-wide mutable state in one singleton: feature flags, service bindings, cached server
 * responses and Room access. Each ServiceConnection, once passed to bindService, stores the bound
 * service instance and its flag when its callbacks run. Every DAO and list property is a getter
 * that goes through db on each read, so db must be assigned before any of them is touched, or
 * lateinit throws UninitializedPropertyAccessException.
 */
package com.norlevik.ixrerel.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.norlevik.ixrerel.room.dao.CategoryDao
import com.norlevik.ixrerel.room.dao.FavoriteDao
import com.norlevik.ixrerel.room.dao.KitDao
import com.norlevik.ixrerel.room.dao.LessonDao
import com.norlevik.ixrerel.room.dao.PlaybackCategoryDao
import com.norlevik.ixrerel.room.dao.PlaybackDao
import com.norlevik.ixrerel.room.dao.PresetDao
import com.norlevik.ixrerel.room.dao.SessionDao
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Category
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.room.entity.Lesson
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.service.MusicService
import com.norlevik.ixrerel.service.PlaybackService
import com.norlevik.ixrerel.serviceApi.dataClass.response.CategoryResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.UserClassResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.uuidClassResponse

object Data {

    ///////////////////////
    /// Features state ///
    lateinit var db: AppDataBase
    var ezEnd = false

    var isFirstStart = false

    var isConfigured = false
    var isCalibrated = false
    var isLowMemory = false
    var isRec = false
    var sharing = false
    fun isSharing() = sharing

    var playable = true
    /**
     * Read-only view of playable; writes must go through playable itself.
     */
    val isPlayable get() = playable
    var battery = true
    /**
     * Read-only view of battery; writes must go through battery itself.
     */
    val isBattery get() = battery
    var tuto = true
    var isFirstStartApp = true

    var ez = true
    var SavedPreset = -1
    ///////////////////////

    //////////////////////////
    //// Charleston state ///
    var charlestonPosition = 0
    //////////////////////////

//////////////////////////////////////////////////////////////////////////////////////////////////////////    MUSIC SERVICE BINDING
    var mBound: Boolean = false
    /**
     * Stays null until onServiceConnected runs, so callers must handle null before the first
     * connection.
     */
    var musicService: MusicService? = null

    val connection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // binder comes from the service to reach its methods
            val binder = service as MusicService.MusicBinder
            // The service is stored before mBound is set, so a reader that sees mBound true also
            // finds musicService filled.
            musicService = binder.getService()
            mBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            // Only the flag is cleared; musicService keeps its last reference, so check mBound
            // before using it.
            mBound = false
        }
    }

    var mPlaybackBound: Boolean = false
    var playbackService: PlaybackService? = null

    val playbackConnection =
        object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // The cast throws if service is null or is not a PlaybackBinder.
                val binder =
                    service as PlaybackService.PlaybackBinder
                playbackService = binder.getService()
                mPlaybackBound = true
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // As with the music connection, playbackService keeps its last reference after
                // disconnect, so check mPlaybackBound first.
                mPlaybackBound = false
            }
        }


//////////////////////////////////////////////////////////////////////////////////////////////////////////    ROOM STATE
    var userData = UserClassResponse()
    var presets_uuid: List<uuidClassResponse> = listOf()
    var sessions_uuid: List<uuidClassResponse> = listOf()
    var kits_version = -1
    var lesson_version = ""
    var categories = listOf<CategoryResponse>()


    /**
     * Each read calls db.lessonDao() again; nothing is cached here.
     */
    val lessonDao: LessonDao get() = db.lessonDao()
    val categoryDao: CategoryDao get() = db.categoryDao()
    val sessionDao: SessionDao get() = db.sessionDao()
    val kitDao: KitDao get() = db.kitDao()
    val presetDao: PresetDao get() = db.presetDao()

    /**
     * Each read of allKit runs getAll() again, so keep the result in a local value rather than
     * reading the property in a loop.
     */
    val allKit: List<Kit> get() = kitDao.getAll()
    val allPreset: List<Preset> get() = presetDao.getAll()
    val allSession: List<Session> get() = sessionDao.getAll()
    val allLesson: List<Lesson> get() = lessonDao.getAll()
    val allCategory: List<Category> get() = categoryDao.getAll()

    val playbackDao: PlaybackDao get() = db.playbackDao()
    val favoriteDao: FavoriteDao get() = db.favoriteDao()
    val playbackCategoryDao: PlaybackCategoryDao get() = db.playbackCategoryDao()

}
