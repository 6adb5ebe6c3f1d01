/*
 * Runs the startup gate before the app opens: on each start it fetches a version record, then
 * checks runtime permissions, then checks that a separate updater package is installed, and only
 * then routes to the sign-in or main screen. Control passes through asynchronous hops. The
 * Retrofit callback calls launch, and the permission result calls dispose. Each hop can stop the
 * chain with a dialog that sends the user to the store listing or the settings screen. The fields
 * versionCall and isFirst hold the state shared across these hops and across stop and start.
 */
package com.norlevik.ixrerel.ui.splash

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.core.app.ActivityCompat
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.SampleDownloaderActivity
import com.norlevik.ixrerel.api.AppVersionObject
import com.norlevik.ixrerel.api.NetworkApi
import com.norlevik.ixrerel.injection.Injectable
import com.norlevik.ixrerel.ui.MainActivity
import com.norlevik.ixrerel.utils.SavedSharedPreference
import com.ixrerel.domain.interactor.AuthInteractor
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.BaseActivity
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Every gate runs again from onStart. Returning from the store or settings restarts the whole
 * sequence.
 */
class SplashActivity : BaseActivity(), Injectable {

    @Inject
    lateinit var authInteractor: AuthInteractor

    private var disposable: Disposable? = null
    private var eventEmitted: Boolean  = false
    /**
     * This stays true until the first refused permission request. It allows exactly one silent
     * re-request before the settings dialog appears.
     */
    private var isFirst = true
    /**
     * This is kept so onStop can cancel an in-flight request.
     */
    private var versionCall: Call<AppVersionObject>? = null

    override fun onUnauthorized(unauthorizedException: UnauthorizedException) {
        // Overriding here purposefully.
    }

    override fun onStart() {
        super.onStart()
        // A new client and Retrofit instance are built on every onStart, so nothing is reused
        // between starts.
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl("https://version-mock.example/Android/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()

        versionCall = retrofit.create(NetworkApi::class.java).version()
        versionCall?.enqueue(object : Callback<AppVersionObject> {
            override fun onResponse(call: Call<AppVersionObject>, response: Response<AppVersionObject>) {
                // Only a non-null body whose version differs from the literal "0.0.25" prompts an
                // update. A null body, such as from an error response, falls through to launch
                // like a match.
                if(response.body() != null && response.body()!!.version != "0.0.25"){
                    AlertDialog.Builder(this@SplashActivity)
                            .setTitle(R.string.title_popup_helper)
                            .setMessage(getString(R.string.popup_infos_update_app))
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                intent = Intent(Intent.ACTION_VIEW)
                                // This assigns the activity's own intent property rather than a
                                // local variable.
                                intent.data = Uri.parse("market://details?id=com.norlevik.ixrerel")
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                                finish()
                            }.setNegativeButton(R.string.text_button_cancel) {
                                // Declining the update does not block startup; the flow continues
                                // to the permission check.
                                dialog, which ->dialog.dismiss()
                                launch()
                            }.show()
                } else {
                    launch()
                }
            }

            override fun onFailure(call: Call<AppVersionObject>, t: Throwable) {
                // onStop cancels the call, and a cancelled call lands here. Returning early keeps
                // a stopped activity from starting the permission flow.
                if (call.isCanceled) return
                launch()
            }
        })
    }

    fun launch() {
        // checkSelfPermission returns 0 when granted and -1 when denied. Any denial makes the sum
        // negative; for example, two denials give -2, which is not 0, so a request is made.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                        + ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)
                        + ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        + ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        + ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        + ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= 0)) {
            // Request code 4 is matched in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 4)
        } else {
            dispose()
        }
    }

    private fun dispose() {
        // A null result means the updater package has no launchable activity on the device.
        val launchIntent : Intent? = packageManager.getLaunchIntentForPackage("com.norlevik.senstrokeupdater")
        if (launchIntent == null) {
            val intent = Intent(  Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=com.norlevik.senstrokeupdater")
            // The dialog cannot be cancelled, so the only exit is its button, which opens the
            // store listing and finishes.
            AlertDialog.Builder(this)
                    .setTitle(R.string.title_popup_helper)
                    .setMessage(R.string.body_popup_updater)
                    .setPositiveButton(R.string.ok) { dialog, which ->
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        finish()
                    }.setCancelable(false)
                    .show()
        } else {
            // An empty stored user name selects the sign-in route. Any saved name goes straight to
            // the main screen.
            if (SavedSharedPreference.getUserName(this).isEmpty()) {
                displayAuthActivity()
                setFirstStart(true)
            } else {
                displayMainActivity()
                setFirstStart(false)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, such as from an interrupted request, is ignored here. A later
        // onStart will ask again.
        if(requestCode==4 && grantResults.isNotEmpty()) {
            when {
                // This reads the six entries in the order requested. The sum equals
                // PERMISSION_GRANTED (0) only when every entry is 0, since each denial adds -1.
                grantResults[0] + grantResults[1] + grantResults[2] + grantResults[3] + grantResults[4]+ grantResults[5] == PackageManager.PERMISSION_GRANTED -> dispose()
                isFirst -> {
                    isFirst = false
                    // The second request sends the same permissions and code, so its result
                    // re-enters this method with isFirst now false.
                    requestPermissions(arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 4)
                }
                else -> {
                    AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(R.string.permission_need)
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                val intent = Intent()
                                // This opens the app's own details page in system settings, where
                                // permissions can be granted manually.
                                intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                                // Returning from settings repeats the check in onStart, which requests
                                // again; with isFirst already false, another refusal brings this dialog back.
                                dialog.dismiss()
                            }.show()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here makes onFailure see isCanceled and skip launch.
        disposable?.dispose()
        versionCall?.cancel()
    }

    private fun displayMainActivity() {
        eventEmitted = true
        // The second activity is started after MainActivity, so it is placed on top of it.
        MainActivity.start(this, false)
        SampleDownloaderActivity.start(this)
        finish()
        // This is called right after finish, so the exit uses a fade-out with no enter animation.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    private fun displayAuthActivity() {
        eventEmitted = true
        // The sign-in route starts only MainActivity, with different arguments and no second
        // activity.
        MainActivity.start(this, true, true)
        finish()
        overridePendingTransition(0, android.R.anim.fade_out)
    }
}
