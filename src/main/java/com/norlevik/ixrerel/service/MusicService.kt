/*
 * Plays drum sounds through a native audio engine, driven by packets from connected sensors, and
 * shows the current kit and sensor batteries in a notification. SensorManager.onAttach in onCreate
 * routes packets to onDataReceived, which turns bytes 3 and 4 into a note and a velocity for
 * playNote. The kit number in the companion is shared state: initAudio uses it to choose a bank
 * file, and updateNotification uses it to choose a label and image. changeAudio stops and restarts
 * the engine before loading a bank. A call-state listener stops the engine when a call rings and
 * rebuilds it when the line goes idle.
 */
package com.norlevik.ixrerel.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.SensorManager
import com.norlevik.ixrerel.model.Sensor
import com.norlevik.ixrerel.model.SensorRole
import com.norlevik.ixrerel.utils.Data

/**
 * Implements SensorManagerListener so that SensorManager can deliver each sensor's packets to
 * onDataReceived.
 */
class MusicService : Service(), SensorManager.SensorManagerListener {
    private val musicBind = MusicBinder()
    var currKit: String = "Big Rock Drum Kit"
    lateinit var telephonyManager: TelephonyManager
    var phoneStateListener: PhoneStateListener
    /**
     * Chooses which notification layout updateNotification inflates; onConfigurationChanged keeps
     * it current.
     */
    private var isLandscape = true

    lateinit var remoteViews: RemoteViews

    /**
     * Initialisation d'un PhoneStateListener qui s'occupe des appels entrant
     */
    init {
        // Loaded when the instance is built, so the external functions resolve before onCreate or
        // any listener calls them.
        System.loadLibrary("native-lib")
        phoneStateListener = object : PhoneStateListener() {
            override fun onCallStateChanged(state: Int, incomingNumber: String) {
                when (state) {
                    TelephonyManager.CALL_STATE_IDLE -> {
                        // Idle creates a new engine and reloads the current kit's bank, so sound
                        // returns after a call.
                        native_onStart() // Création de l'engine
                        initAudio()      // Chargement des éléments audios
                    }
                    // Only ringing stops the engine; other states are not matched, so it stays
                    // stopped until the line reports idle.
                    TelephonyManager.CALL_STATE_RINGING ->  // Appel entrant
                        native_onStop()    // Arrêt du moteur audio
                }
                super.onCallStateChanged(state, incomingNumber)
            }
        }
    }

    external fun native_onStart()
    external fun native_onLoadEnd()
    external fun native_onStop()

    external fun playNote(midi: Int, velocity: Int)

    external fun initAudioEngine(path: String)

    override fun onBind(intent: Intent?): IBinder? {
        // Every client gets the same binder, and getService on it returns this service for direct
        // calls.
        return musicBind
    }

    override fun onUnbind(intent: Intent?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes all of the app's notifications when clients unbind, but only on API 26 and
            // above, where the channel exists.
            notificationManager.cancelAll()
        }
        return super.onUnbind(intent)
    }

    inner class MusicBinder : Binder() {
        fun getService(): MusicService {
            return this@MusicService
        }
    }

    /**
     * Lancement du service (START_NOT_STICKY)
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system will not recreate the service after killing it; it lives through binding.
        return START_NOT_STICKY
    }

    /**
     * Mis à jour de la notification présente dans la bare de notification
     * Cette notification permet d'indiqué à l'utilisateur la battery restante et également
     * le kit de percussions utilisé
     */
    fun updateNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Builds on a worker thread, and each run replaces the remoteViews field with a new
            // layout.
            Thread {
                var imageKit = R.drawable.rockkit
                var nameKit = "Big Rock Drum Kit"
                // Same numbering as initAudio: 1 is the snare kit, 2 is the blue kit, and any
                // other value keeps the rock kit. Example: kit = 2 gives bluekit with "Blue kit".
                when(kit) {
                    1 -> {
                        imageKit = R.drawable.caissekit
                        nameKit = "Caisse Claire"
                    }
                    2 -> {
                        imageKit = R.drawable.bluekit
                        nameKit = "Blue kit"
                    }
                }

                remoteViews = if(isLandscape) {
                    RemoteViews(packageName, R.layout.ixrerel_music_notif)
                } else {
                    RemoteViews(packageName, R.layout.ixrerel_music_notif_portrait)
                }
                remoteViews.setTextViewText(R.id.titley, nameKit)
                remoteViews.setTextColor(R.id.titley, Color.WHITE)
                remoteViews.setImageViewResource(R.id.imgKitBackground, imageKit)
                // On met par défaut une batterie inconnue dans la bare de notif
                remoteViews.setImageViewResource(R.id.imgLeftH, R.drawable.ic_battery_unknown)
                remoteViews.setImageViewResource(R.id.imgLeftF, R.drawable.ic_battery_unknown)
                remoteViews.setImageViewResource(R.id.imgRightH, R.drawable.ic_battery_unknown)
                remoteViews.setImageViewResource(R.id.imgRightF, R.drawable.ic_battery_unknown)

                // Parcours des capteurs déjà connecté et met à jour la notification
                for (sensor in SensorManager.connectedSensors) {
                    // Traduit le niveau de batterie en icône
                    var battery = R.drawable.ic_battery_unknown
                    // Only the exact levels 100, 50, 10 and 0 have their own icon; others show unknown.
                    when(sensor.batteryLevel) {
                        100 -> {
                            battery = R.drawable.ic_battery_full
                        }
                        50 -> {
                            battery = R.drawable.ic_battery_50
                        }
                        10 -> {
                            battery = R.drawable.ic_battery_10
                        }
                        0 -> {
                            battery = R.drawable.ic_battery_alert
                        }
                    }
                    // All four left-foot roles share one slot and both right-foot roles share
                    // another; other roles are ignored. If two sensors map to one slot, the later
                    // one in connectedSensors wins.
                    when(sensor.sensorRole) {
                        SensorRole.LEFT_HAND -> remoteViews.setImageViewResource(R.id.imgLeftH, battery)
                        SensorRole.LEFT_FOOT_BASS_DRUM_ON_PEDAL, SensorRole.LEFT_FOOT_HIHAT_ON_PEDAL, SensorRole.LEFT_FOOT_HIHAT_ON_FOOT, SensorRole.LEFT_FOOT_BASS_DRUM_ON_FOOT -> remoteViews.setImageViewResource(R.id.imgLeftF, battery)
                        SensorRole.RIGHT_HAND -> remoteViews.setImageViewResource(R.id.imgRightH, battery)
                        SensorRole.RIGHT_FOOT_BASS_DRUM_ON_PEDAL, SensorRole.RIGHT_FOOT_BASS_DRUM_ON_FOOT -> remoteViews.setImageViewResource(R.id.imgRightF, battery)
                        else -> {}
                    }
                }
                // Channel id "101" must match the channel created in onCreate; notify uses the
                // fixed id 101, so each update replaces the same notification.
                val builder = NotificationCompat.Builder(this, "101")
                        .setSmallIcon(R.drawable.logo_notification)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(nameKit)
                        .setContent(remoteViews)
                        .setOngoing(false)
                        .setShowWhen(false)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setOnlyAlertOnce(true)

                notificationManager.notify(101, builder.build())
            }.start()
        }
    }

    /**
     * Set des la notification
     */
    override fun onCreate() {
        super.onCreate()
        SensorManager.onAttach(this)
        telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // From Android 12 on, the call state needs READ_PHONE_STATE, which the app does not hold.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Registers the listener whose ringing and idle branches stop and restart the engine.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }

        /**
         * Création du canal de notification dans un thread séparé
         */
        Thread {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                currKit = "Big Rock Drum Kit"
                // notificationManager is assigned only here, on API 26 and above, and
                // updateNotification and onUnbind depend on it.
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notificationChannel = NotificationChannel("101", "ixrerel", NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }.start()
        Log.e("onCreate", "initAudio")
        // Runs on the calling thread and does not wait for the channel thread, which it does not
        // need.
        initAudio()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the next updateNotification call sees the new orientation.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Quand on détruit le serice on détruit la notification
     */
    override fun onDestroy() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        SensorManager.onDetach(this)
        // Any exception here, such as notificationManager never being assigned below API 26, is
        // ignored so super.onDestroy still runs.
        try {
            notificationManager.cancelAll()
            stopForeground(true)
        } catch (e: Exception) {}
        super.onDestroy()
    }

    /**
     * Chargment de l'application audio en fonction du kit choisie
     * Param: kit pour utilser un autre kit qu'actuellemnt utilisé (null : kit actuel)
     */
    fun initAudio(kit: Int? = Companion.kit) {
        val nameKit: String
        isInitInstrument = true
        // Example: with kit null and Companion.kit = 2, the engine loads filesDir +
        // "/BlueIxrerel.redbank".
        when (kit ?: Companion.kit) {
            1 -> nameKit = filesDir.absolutePath + "/SnareIxrerel.redbank"
            2 -> nameKit = filesDir.absolutePath + "/BlueIxrerel.redbank"
            else -> nameKit = filesDir.absolutePath + "/BigIxrerel.redbank"
        }
        Log.e("test", "initAudioEngine")
        initAudioEngine(nameKit)
        isInitInstrument = false
        isInitFirst = true
    }

    /**
     * A utiliser seulement si on veut changer de kit
     */
    fun changeAudio(kit: Int? = null) {
        // Tears down and recreates the engine so the new bank loads into a fresh one; null keeps
        // the current kit.
        native_onStop()
        native_onStart()
        initAudio(kit)
    }

    /**
     * Quand on reçoit une donnée d'un senssor il est envoyer ici dans la fonction
     */
    override fun onDataReceived(data: ByteArray, sensor: Sensor) {
        // Sensors whose role is NONE make no sound. The packet must have at least 5 bytes: index 3
        // holds the note and index 4 the velocity, each read as a signed byte (-128..127).
        if (sensor.sensorRole != SensorRole.NONE) {
            if (Data.isPlayable && Data.isBattery) { // Si la bateria est allumé
                // In battery mode, note 42 is remapped by the pedal position: 0..40 gives 42,
                // 81..127 gives 46, and anything else leaves 127. Example: position 90 plays 46.
                if (data[3].toInt() == 42) {
                    var midi = 127
                    val charlestonPos = Data.charlestonPosition
                    if (charlestonPos in 0..40) {
                        midi = 42
                    } else if (charlestonPos in 81..127) {
                        midi = 46
                    }
                    playNote(midi, data[4].toInt())
                } else {
                    playNote(data[3].toInt(), data[4].toInt())
                }
            } else if (Data.isPlayable && !Data.isBattery) {
                // With battery mode off, both hand sensors always play note 38, while other roles
                // keep the note they send.
                var midi = data[3].toInt()
                if (sensor.sensorRole == SensorRole.LEFT_HAND || sensor.sensorRole == SensorRole.RIGHT_HAND) {
                    midi = 38
                }

                playNote(midi, data[4].toInt())
            }
        }
    }


    companion object {
        /**
         * Shared by all instances and set from outside; it is read by initAudio and
         * updateNotification.
         */
        var kit = 2
        lateinit var notificationManager: NotificationManager
        var isInitInstrument: Boolean = false
        var isInitFirst: Boolean = false
    }
}
