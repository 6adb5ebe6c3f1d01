/*
 * Plays the two audio stems of one playback, drum and vocal, side by side in two ExoPlayer
 * instances inside a bound Android service. A caller binds, reaches the service through
 * PlaybackBinder, then calls initPlayer with a playback id and an Activity. initPlayer loads the
 * playback, finds its neighbours in the shared companion playlist, tells listeners, rebuilds both
 * players on the UI thread and starts a once-a-second position report. Both players' listeners
 * share a two-slot flag list, so playback starts, and a seek resumes, only after both have
 * reported. Play/pause, volume and seek act on both players, and refreshView resends the current
 * info.
 */
package com.norlevik.ixrerel.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.util.Log

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.manager.BillingManager
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.utils.Data

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PlaybackService : Service() {
    /**
     * Returned from every onBind; clients call getService on it to reach this instance directly.
     */
    private val playbackBind = PlaybackBinder()
    /**
     * One timer for the service's whole life; onDestroy cancels it, which also stops any scheduled
     * position task.
     */
    val timer = Timer()
    /**
     * Kept so the next initPlayer can cancel the old report before it schedules a new one.
     */
    private var positionTask: TimerTask? = null
    /**
     * Set by seek from the drum player's state, and read by both onSeekProcessed handlers to
     * decide whether to restart.
     */
    private var resumeAfterSeek = false

    /**
     * Built once in onCreate, so the controls work before the first initPlayer, and rebuilt by
     * every initPlayer.
     */
    lateinit var drumPlayer: SimpleExoPlayer
    lateinit var vocalPlayer: SimpleExoPlayer

    lateinit var notificationManager: NotificationManager
    /**
     * Set by initPlayer; its UI thread runs the player setup and the position callbacks.
     */
    lateinit var context: Activity

    companion object{
        /**
         * Id last given to initPlayer, or -1 before that; refreshView looks the playback up again
         * by this id.
         */
        var playbackUid : Int = -1
        /**
         * Order in this list defines the next and previous playbacks, wrapping at both ends.
         */
        var playlistPlayback = ArrayList<Playback>()

        /**
         * onAttach and onDetach lock on the list itself, so adds and removes from different
         * threads do not interleave.
         */
        val listListener = ArrayList<PlaybackListener>()
        fun onAttach(listener: PlaybackListener) {
            synchronized(listListener) { listListener.add(listener) }
        }

        fun onDetach(listener: PlaybackListener){
            synchronized(listListener) { listListener.remove(listener) }
        }
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    interface PlaybackListener {
        fun onPlayerCompleted() {}
        fun onSeekCompleted(){}
        fun onPlaybackInfos(
            playback: Playback,
            nextPlayback: Playback,
            beforePlayback: Playback,
            index : Int
        ) {}

        fun onPlayerPrepared(duration: Long) {}
        /**
         * Sent every second from the position task, with all three values read from the drum
         * player.
         */
        fun onPlayerPosition(position: Long, duration: Long, isPlaying: Boolean) {}
    }

    override fun onCreate() {
        super.onCreate()

        drumPlayer = SimpleExoPlayer.Builder(this).build()
        vocalPlayer = SimpleExoPlayer.Builder(this).build()

        Thread {
            // Notification channels exist only from Android O, so below that no channel is made
            // and notificationManager stays unset.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel(
                    "101",
                    "ixrerel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }
        }.start()

    }

    override fun onBind(intent: Intent): IBinder {
        return playbackBind
    }

    /**
     * The timer is cancelled before the players are released, so the position task no longer reads
     * them afterwards.
     */
    override fun onDestroy() {
        timer.cancel()
        drumPlayer.release()
        vocalPlayer.release()
        super.onDestroy()
    }

    fun initPlayer(playbackId: Int, ctx: Activity){
        context = ctx

        BillingManager.setupBillingClient(ctx)

        GlobalScope.launch {
            // Runs on a background coroutine; the !! throws if the DAO finds no playback with this
            // id.
            val currentPlayback = Data.playbackDao.getPlayback(playbackId)!!

            playbackUid = playbackId

            var index = 0
            var indexTmp = 0

            // The loop does not stop at a match, so if an id appears twice the last position wins;
            // if it is absent, index stays 0.
            for (playback in playlistPlayback){
                if (playback.uuid == playbackId){
                    index = indexTmp
                }
                indexTmp++
            }

            // With three playbacks and the current one at index 2, next wraps to index 0 and
            // previous is index 1.
            val nextPlayback = if(index == playlistPlayback.size - 1)
                playlistPlayback[0]
            else
                playlistPlayback[index+1]

            val prevPlayback = if(index == 0)
                playlistPlayback[playlistPlayback.size - 1]
            else
                playlistPlayback[index-1]

            // Listeners are copied under the lock and then called outside it, so a callback can
            // attach or detach without blocking.
            synchronized(listListener) { listListener.toList() }.forEach {
                it.onPlaybackInfos(currentPlayback, nextPlayback, prevPlayback, index)
            }

            // ExoPlayer is tied to the thread that builds it, so creation, listeners and prepare
            // all run on the Activity's UI thread.
            context.runOnUiThread {
                // The old players are released before being replaced so they do not keep sounding
                // alongside the new ones.
                drumPlayer.release()
                vocalPlayer.release()

                drumPlayer = SimpleExoPlayer.Builder(this@PlaybackService).build()
                vocalPlayer = SimpleExoPlayer.Builder(this@PlaybackService).build()

                // Both players must be ready (or done seeking) before playback starts together
                var soundStatus = arrayListOf(false, false)

                // The drum listener owns slot 0 of soundStatus; the vocal listener mirrors it with
                // slot 1.
                drumPlayer.addListener(object : Player.EventListener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // Either player reaching its end reports completion, so listeners can hear
                        // onPlayerCompleted once per player.
                        if (playbackState == Player.STATE_ENDED) {
                            listListener.forEach {
                                it.onPlayerCompleted()
                            }
                        } else if (playbackState == Player.STATE_READY) {
                            soundStatus[0] = true
                            Log.e("on prepared", "drum ready")
                            // Drum ready first gives [true, false] and nothing starts; vocal ready
                            // then gives [true, true], and both flags reset before both play. The
                            // reset lets a later READY pair, such as after buffering, start them
                            // together again.
                            if (soundStatus[0] && soundStatus[1]) {
                                soundStatus[0] = false
                                soundStatus[1] = false
                                drumPlayer.play()
                                vocalPlayer.play()

                                listListener.forEach {
                                    // The drum player's duration stands for the whole playback.
                                    it.onPlayerPrepared(drumPlayer.duration)
                                }
                            }
                        }
                    }

                    // Fires after a seek from seek(); once both players have reported, both are
                    // started again if they were playing before the seek.
                    override fun onSeekProcessed() {
                        Log.e("seek", "drum")
                        soundStatus[0] = true
                        if (soundStatus[0] && soundStatus[1]) {
                            soundStatus[0] = false
                            soundStatus[1] = false

                            // Only players that were running when seek was called are restarted; a
                            // paused pair stays paused.
                            if (resumeAfterSeek) ctx.runOnUiThread {
                                drumPlayer.play()
                                vocalPlayer.play()
                            }
                            listListener.forEach {
                                it.onSeekCompleted()
                            }
                        }
                    }
                })

                vocalPlayer.addListener(object : Player.EventListener {
                    override fun onPlaybackStateChanged(playbackState: Int) {

                        if (playbackState == Player.STATE_ENDED) {
                            listListener.forEach {
                                it.onPlayerCompleted()
                            }
                        } else if (playbackState == Player.STATE_READY) {
                            soundStatus[1] = true
                            Log.e("on prepared", "vocal ready")

                            if (soundStatus[0] && soundStatus[1]) {
                                soundStatus[0] = false
                                soundStatus[1] = false
                                drumPlayer.play()
                                vocalPlayer.play()

                                listListener.forEach {
                                    it.onPlayerPrepared(drumPlayer.duration)
                                }
                            }
                        }
                    }

                    override fun onSeekProcessed() {
                        Log.e("seek", "vocal")
                        soundStatus[1] = true
                        if (soundStatus[0] && soundStatus[1]) {
                            soundStatus[0] = false
                            soundStatus[1] = false

                            if (resumeAfterSeek) ctx.runOnUiThread {
                                drumPlayer.play()
                                vocalPlayer.play()
                            }
                            listListener.forEach {
                                it.onSeekCompleted()
                            }
                        }
                    }
                })

                // The address is the API base, then playbacks/<name>/<name>_drum.mp3, with the
                // vocal stem ending in _vocal.mp3 instead.
                drumPlayer.setMediaItem(MediaItem.fromUri("${BuildConfig.API_URL}playbacks/${currentPlayback.name}/${currentPlayback.name}_drum.mp3"))
                vocalPlayer.setMediaItem(MediaItem.fromUri("${BuildConfig.API_URL}playbacks/${currentPlayback.name}/${currentPlayback.name}_vocal.mp3"))
                // Neither player may start alone; play is called only from the READY handlers once
                // both slots are set.
                drumPlayer.playWhenReady = false
                vocalPlayer.playWhenReady = false
                drumPlayer.prepare()
                vocalPlayer.prepare()
            }

            // Runs on the coroutine, not the UI thread, and replaces any earlier report so only
            // one task reads the players.
            positionTask?.cancel()
            val task = object : TimerTask() {
                override fun run() {
                    ctx.runOnUiThread {
                        listListener.forEach {
                            it.onPlayerPosition(drumPlayer.currentPosition, drumPlayer.duration, drumPlayer.isPlaying)
                        }
                    }
                }
            }
            positionTask = task
            // First report at once, then one every 1000 ms, each passed through ctx's UI thread.
            timer.schedule(task, 0, 1000)
        }
    }

    /**
     * The drum player's state decides the action for both; Handler() posts to the calling thread's
     * looper, and both players act 20 ms later.
     */
    fun onPlayPause() {
        if (drumPlayer.isPlaying) {
            Handler().postDelayed({
                drumPlayer.pause()
                vocalPlayer.pause()
            }, 20)
        } else {
            Handler().postDelayed({
                drumPlayer.play()
                vocalPlayer.play()
            }, 20)
        }
    }

    /**
     * ExoPlayer volume runs from 0 (silent) to 1 (full); only the drum stem changes.
     */
    fun onChangeDrumVolume(newVolume: Float) {
        drumPlayer.volume = newVolume
    }

    fun onChangeVocalVolume(newVolume: Float) {
        vocalPlayer.volume = newVolume
    }

    /**
     * Both players pause before seeking so neither plays ahead while the other moves; the
     * onSeekProcessed handlers restart them once both are done.
     */
    fun seek(time: Long) {
        val needToPlay = drumPlayer.isPlaying
        resumeAfterSeek = needToPlay

        if (needToPlay) {
            drumPlayer.pause()
            vocalPlayer.pause()
        }

        drumPlayer.seekTo(time)
        vocalPlayer.seekTo(time)
    }

    inner class PlaybackBinder : Binder() {
        fun getService(): PlaybackService {
            return this@PlaybackService
        }
    }

    /**
     * Repeats initPlayer's lookup for playbackUid without rebuilding the players, so a new
     * listener can get the current info; any exception ends it and no listener is called.
     */
    fun refreshView(){
        GlobalScope.launch {
            try{
                val currentPlayback = Data.playbackDao.getPlayback(playbackUid)!!

                var index = 0
                var indexTmp = 0

                for (playback in playlistPlayback){
                    if (playback.uuid == playbackUid){
                        index = indexTmp
                    }
                    indexTmp++
                }

                val nextPlayback = if(index == playlistPlayback.size - 1)
                    playlistPlayback[0]
                else
                    playlistPlayback[index+1]

                val prevPlayback = if(index == 0)
                    playlistPlayback[playlistPlayback.size - 1]
                else
                    playlistPlayback[index-1]

                listListener.forEach {
                    it.onPlaybackInfos(currentPlayback, nextPlayback, prevPlayback, index)
                }

                listListener.forEach {
                    // Sends the current drum duration, which is what initPlayer's READY handlers
                    // report too.
                    it.onPlayerPrepared(drumPlayer.duration)
                }
            }catch (ex: Exception){

            }
        }

    }
}
