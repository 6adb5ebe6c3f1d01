package com.norlevik.ixrerel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.norlevik.ixrerel.room.database.AppDataBase
import com.norlevik.ixrerel.ui.auth.AuthRegisterActivity
import com.norlevik.ixrerel.room.entity.Kit
import com.norlevik.ixrerel.ui.mainFragments.RecordFragmentTest
import com.norlevik.ixrerel.ui.sensors.DrumHelper
import com.norlevik.ixrerel.utils.Data
import com.norlevik.ixrerel.utils.SavedSharedPreference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.ApiServer
import java.io.File
import java.net.URI
import java.io.FileOutputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The start command (README): starts the server replacement on localhost, launches the manifest's
 * LAUNCHER activity under Robolectric, follows the activities it starts, prints each screen with
 * its visible texts and writes a PNG of each to target/screens/. Where a screen waits for a tap,
 * the views named in -Dstart.clicks (default: the hint's close button) are tapped, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        server
        val app = RuntimeEnvironment.getApplication()
        grantAll()
        writeExpansionFile()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val clicks = System.getProperty("start.clicks", "imgCloseHint").split(",").filter { it.isNotBlank() }
        File("target/screens").mkdirs()
        var intent: Intent? = launcher
        var n = 0
        while (intent != null && n < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            n++
            show(activity, n)
            intent = shadowOf(app).nextStartedActivity
            for (name in clicks) {
                if (intent != null) break
                val id = app.resources.getIdentifier(name, "id", app.packageName)
                val view = activity.findViewById<View>(id)
                if (id != 0 && view != null && view.isShown) {
                    println("  (tap $name)")
                    view.performClick()
                    settle()
                    intent = shadowOf(app).nextStartedActivity
                }
            }
        }
    }

    private fun show(activity: Activity, n: Int) {
        val root = activity.window.decorView
        println("== Screen $n: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screens/%02d-%s.png".format(n, activity.javaClass.simpleName)).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        /**
         * The server replacement, started once for the whole run on this machine at the address
         * the app's settings name (a test sandbox of its own reuses the one already listening).
         */
        val server: Unit by lazy {
            if (System.getProperty("stubserver.running") == null) {
                ApiServer(URI(BuildConfig.API_URL).port).start()
                System.setProperty("stubserver.running", BuildConfig.API_URL)
            }
        }

        fun grantAll() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(*app.packageManager
                .getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
                .requestedPermissions!!)
        }

        /** A small expansion file (main version 1034) with the three sound banks, where Android keeps it. */
        /** A new user signs up on the register screen and is logged in (the server's token saved). */
        fun registerAndLogIn(mail: String, pseudo: String) {
            val register = Robolectric.buildActivity(AuthRegisterActivity::class.java).setup().get()
            register.findViewById<EditText>(R.id.edtMail).setText(mail)
            register.findViewById<EditText>(R.id.edtPassword).setText("secret1")
            register.findViewById<EditText>(R.id.edtPseudo).setText(pseudo)
            register.findViewById<Switch>(R.id.switch_cgu).isChecked = true
            register.findViewById<View>(R.id.LlCapsule).performClick()
            register.findViewById<View>(R.id.LlCapsule).performClick()
            assertTrue(waitFor { SavedSharedPreference.getJwt(RuntimeEnvironment.getApplication())?.isNotEmpty() == true })
        }

        /** Kits seeded as the splash does, [kit] chosen, the drum hint seen, the main screen's services bound. */
        fun seedKitsAndBindServices(kit: Int) {
            grantAll()
            writeExpansionFile()
            val app = RuntimeEnvironment.getApplication()
            Data.db = AppDataBase.getInstance(app)
            Kit.initKit(app)
            waitFor { Executors.newSingleThreadExecutor().submit(Callable { Data.kitDao.getAllUuid().size }).get() == 3 }
            SavedSharedPreference.setKit(app, kit)
            SavedSharedPreference.setDrumHint(app, false)
            RecordFragmentTest.bindServices()
        }

        fun writeExpansionFile() {
            val app = RuntimeEnvironment.getApplication()
            val dir = File(Environment.getExternalStorageDirectory(), "Android/obb/${app.packageName}").apply { mkdirs() }
            // Version 1034: the kits' sound banks. Version 12: the main screen's samples, sound/<name><NN>.wav.
            zip(File(dir, "main.1034.${app.packageName}.obb"), listOf("BigIxrerel", "BlueIxrerel", "SnareIxrerel").map { "$it.redbank" })
            zip(File(dir, "main.12.${app.packageName}.obb"), DrumHelper(app.resources, app as App).instruments
                .flatMap { i -> (1..i.maxIntensity!!).map { "sound/${i.soundName}${"%02d".format(it)}.wav" } }.distinct())
        }

        private fun zip(file: File, names: List<String>) = ZipOutputStream(FileOutputStream(file)).use { zip ->
            for (name in names) {
                val bytes = "RIFF $name".toByteArray()
                // Stored, not deflated, as Android's expansion files are.
                zip.putNextEntry(ZipEntry(name).apply {
                    method = ZipEntry.STORED
                    size = bytes.size.toLong()
                    crc = CRC32().apply { update(bytes) }.value
                })
                zip.write(bytes)
                zip.closeEntry()
            }
        }

        /** Lets background work finish and runs what it posted to the main thread. */
        fun settle() {
            repeat(5) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        /** Settles until the condition holds (background work and server calls), for 10 s at most. */
        fun waitFor(condition: () -> Boolean): Boolean {
            repeat(20) {
                if (condition()) return true
                settle()
            }
            return condition()
        }
    }
}
