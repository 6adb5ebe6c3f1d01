/*
 * One Robolectric test follows the tutorial screens: the chooser's LlBtnTutoFoot button finishes
 * the chooser and starts LottieTutoActivity, and the intent it starts is fed into a second built
 * activity. The test waits until the Lottie animation is loaded and playing, taps next and checks
 * that the toolbar title, the next label and the loaded composition all change. Pressing back must
 * finish the tutorial and start the chooser again.
 */
package com.norlevik.ixrerel.ui.auth.register.lottieTutos

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The installation tutorials shown after registering: the chooser opens a looping animation, next cycles, back returns. */
@RunWith(RobolectricTestRunner::class)
class LottieTutosTest {

    @Test
    fun chooserOpensATutorialThatCyclesAndReturns() {
        val app = RuntimeEnvironment.getApplication()
        // Started as the older register screen's onConnected does (that copy stays out of the build).
        val chooser = Robolectric.buildActivity(LottieRegisterActivity::class.java).setup().get()
        chooser.findViewById<View>(R.id.LlBtnTutoFoot).performClick()
        assertTrue(chooser.isFinishing)

        // The intent the chooser started is handed to buildActivity, so the tutorial receives the
        // same extras as on a device.
        val tuto = Robolectric.buildActivity(LottieTutoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val animation = tuto.findViewById<LottieAnimationView>(R.id.LottieAnimationTuto)
        // The composition loads asynchronously; progress above zero shows that it is already
        // playing.
        assertTrue(AppStart.waitFor { animation.composition != null && animation.progress > 0f })
        val foot = animation.composition
        var started = false
        // The listener is added after the first animation has started, so started can only turn
        // true on a later start, that of the next tutorial.
        animation.addAnimatorListener(object : AnimatorListenerAdapter() { override fun onAnimationStart(a: Animator) { started = true } })
        assertEquals(app.getString(R.string.foot), tuto.toolbar!!.title)
        tuto.findViewById<View>(R.id.LlBtnTutoNext).performClick()
        assertEquals(app.getString(R.string.drum_bass), tuto.toolbar!!.title)
        assertEquals(app.getString(R.string.stick), tuto.findViewById<TextView>(R.id.txtNext).text)
        // The !== check is on identity: a new composition object must have replaced the foot one.
        assertTrue(AppStart.waitFor { animation.composition !== foot && started })

        tuto.onBackPressed()
        assertTrue(tuto.isFinishing)
        // Back does more than finish: it starts the chooser again.
        assertEquals(LottieRegisterActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
