/*
 * Startup screen that registers the device with the web service and decides which screen the user
 * sees next. onCreate puts the saved JWT into ApiManager, then collects a wlan0 MAC address, the
 * OS version, brand, model, audio info and country into a UserDevice and sends hello. Results
 * arrive through the ApiManagerListener callbacks, and the activity attaches as the listener in
 * onStart and detaches in onStop. A successful hello stores the new refresh token, then either
 * asks for a pseudo or fetches playbacks; the playbacks are written into the local playback and
 * favorite tables before MainActivity opens. A failed hello opens MainActivity only if local
 * lesson and kit versions exist; otherwise it clears user data and goes back to onboarding.
 */
package com.norlevik.ixrerel.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.manager.ApiManager
import com.norlevik.ixrerel.room.dao.CategoryDao
import com.norlevik.ixrerel.room.dao.KitDao
import com.norlevik.ixrerel.room.dao.LessonDao
import com.norlevik.ixrerel.room.dao.PresetDao
import com.norlevik.ixrerel.room.dao.SessionDao
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.room.entity.Playback
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserDevice
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPlaybacksResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.HelloResponse
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.norlevik.ixrerel.utils.Utils

import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckDatabaseActivity : AppCompatActivity(), ApiManager.ApiManagerListener {

    /**
     * Each DAO getter reads db on every access, so it throws until the background launch in
     * onCreate has assigned db.
     */
    val presetDao: PresetDao get() = db.presetDao()
    val kitDao: KitDao get() = db.kitDao()
    val lessonDao: LessonDao get() = db.lessonDao()
    val sessionDao: SessionDao get() = db.sessionDao()
    val categoryDao: CategoryDao get() = db.categoryDao()
    /**
     * Assigned from a coroutine in onCreate, not synchronously.
     */
    lateinit var db: AppDataBase

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, CheckDatabaseActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_database)

        MainActivity.firebaseAnalytics?.setCurrentScreen(this, "hello", "check database activity")

        // The database instance is fetched off the main thread, and onCreate carries on without
        // waiting for it.
        GlobalScope.launch {
            db = AppDataBase.getInstance(this@CheckDatabaseActivity)
        }

        //Set token
        val refreshToken = SavedSharedPreference.getJwt(this)!!
        // The !! throws if no JWT is stored, so this screen expects a token saved by an earlier
        // login.
        ApiManager.setToken(refreshToken)

        //Get mac address
        var macAddress = ""
        try {
            val all: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                // Only the interface named wlan0 (in any case) is read; if there is none, or
                // anything throws, macAddress stays empty.
                if (!nif.name.equals("wlan0", ignoreCase = true)) continue
                val macBytes: ByteArray = nif.hardwareAddress
                val res1 = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A, 0x1B
                    // give "0A:1B:". The trailing colon is then removed, leaving "0A:1B".
                    res1.append(String.format("%02X:", b))
                }
                if (res1.isNotEmpty()) {
                    res1.deleteCharAt(res1.length - 1)
                }
                macAddress = res1.toString()
            }
        } catch (ignored: Exception) {
        }

        //Set user info
        val os = Build.VERSION.RELEASE
        val deviceBrand = Build.BRAND
        val deviceName = Build.MODEL
        val audioDevices = Utils.getSoundInfoHardware(this)
        val progressBar = findViewById<ProgressBar>(R.id.pbPercent)
        progressBar.isIndeterminate = true
        val countryDisplayName = Locale.getDefault().getDisplayCountry(Locale.ENGLISH)
        val userDevice = UserDevice(
            macAddress, "Android", os, deviceBrand, deviceName, audioDevices, countryDisplayName,
            "2.8"
        )
        ApiManager.hello(userDevice)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onDetach in onStop, so the listener registration follows the visible part of
        // the lifecycle.
        ApiManager.onAttach(this)
    }

    override fun onStop() {
        super.onStop()
        ApiManager.onDetach(this)
    }

    ///---------------------------------------------------------------------------------------------
    /// Webservice callback
    ///---------------------------------------------------------------------------------------------

    override fun onHelloSuccess(helloResponse: HelloResponse) {
        // The refresh token from the reply replaces the stored JWT, which the next onCreate passes
        // to ApiManager.
        SavedSharedPreference.setJwt(this, helloResponse.refresh_token)
        // With no pseudo in Data.userData, the pseudo form is shown and the flow waits for the
        // user to submit; otherwise the playback list is requested.
        if (Data.userData.pseudo == null) {
            val CLSetPseudo = findViewById<ConstraintLayout>(R.id.CLSetPseudo)
            CLSetPseudo.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.LlCapsule).setOnClickListener {
                val edtPseudo = findViewById<EditText>(R.id.edtPseudo)
                // Input is trimmed, then checked in order: not empty, then 3 to 12 ASCII letters
                // or digits, then the prefix rule, and each failure shows its own toast. For
                // example, "ab" fails the length check, and " abc1 " passes as "abc1".
                val pseudo = edtPseudo.text.trim()
                if (pseudo.isNotEmpty()) {
                    if (Pattern.matches("^[a-zA-Z\\d]{3,12}$", pseudo)) {
                        // Rejects names starting with these words, case-sensitively: "norlevik1"
                        // fails, "Norlevik1" passes.
                        if (Pattern.matches("^(?!redison|senstroke|senspad)\\S+$", pseudo)) {
                            ApiManager.setPseudo(pseudo.toString())
                        } else {
                            Toast.makeText(this, R.string.error_pseudo_unauthorize, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(this, R.string.error_pseudo_size, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, R.string.error_pseudo_invalide, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            ApiManager.playbacks()
        }
    }

    override fun onPlaybacksSuccess(playbacksResponse: GetPlaybacksResponse) {
        // Runs in a background coroutine. All stored playbacks are deleted first, then each one
        // from the response is inserted again.
        GlobalScope.launch {
            val playbacks = playbacksResponse.playbacks
            val favorites = playbacksResponse.favorites
            Data.playbackDao.deleteAll()
            for (p in playbacks) {
                // Category objects are flattened to their ids, e.g. entries with uid_category 3
                // and 7 become [3, 7].
                val uidCategories: MutableList<Int> = ArrayList()
                for (uidCategory in p.uid_category) {
                    uidCategories.add(uidCategory.uid_category)
                }
                Data.playbackDao.insertAll(
                    Playback(
                        p.uuid,
                        p.title,
                        p.name,
                        p.artiste,
                        p.created_at,
                        p.updated_at,
                        p.getIsPremium(),
                        uidCategories
                    )
                )
            }
            // Any stored favorite for the same playback uuid is deleted before the new one is
            // inserted, so the server's favorite replaces the local one instead of sitting beside
            // it.
            for (f in favorites) {
                val favorite = Data.favoriteDao.getFavoriteByPlaybackId(f.playback_uuid)
                if (favorite != null) {
                    Data.favoriteDao.delete(favorite)
                }
                Data.favoriteDao.insertAll(Favorite(f.playback_uuid, f.uuid))
            }
            // MainActivity starts right after the category request is issued, without waiting for
            // its result.
            ApiManager.getPlaybackCategories()
            MainActivity.start(this@CheckDatabaseActivity)
            finish()
        }
    }

    override fun onSetPseudoResponse() {
        // Once the pseudo is accepted, the playback sync is skipped and MainActivity opens
        // directly.
        MainActivity.start(this)
        finish()
    }

    override fun onSetPseudoFailed() {
        // The form stays visible so the user can try another name.
        Toast.makeText(this, R.string.error_pseudo_already_use, Toast.LENGTH_SHORT).show()
    }

    override fun onHelloFailed() {
        GlobalScope.launch {
            val database = AppDataBase.getInstance(this@CheckDatabaseActivity)
            // Local content counts as present only when the lesson version is non-empty and the
            // kit version is non-zero; if either is missing, the user is disconnected.
            if (database.lessonDao().getVersion() != "" && database.kitDao().getVersion() != 0) {
                MainActivity.start(this@CheckDatabaseActivity)
                finish()
            } else {
                onDisconnectUser()
            }
        }
    }

    override fun onDisconnectUser() {
        // The stored name and id (set to -1) are cleared before onboarding opens, and the fade-out
        // replaces the default exit animation.
        SavedSharedPreference.setUserName(this, "")
        SavedSharedPreference.setUserId(this, -1)
        SavedSharedPreference.clearUserName(this)
        OnboardActivity.start(this)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }
}
