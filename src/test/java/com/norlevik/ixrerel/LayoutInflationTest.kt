package com.norlevik.ixrerel

import android.view.LayoutInflater
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// The app's Application class joins the build with the older layer; until then a plain one.
@Config(application = android.app.Application::class)
class LayoutInflationTest {

    @Test
    fun checkDatabaseLayoutInflatesThroughGeneratedR() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.activity_check_database, null)
        assertTrue(view.findViewById<android.view.View>(R.id.edtPseudo) is EditText)
    }
}
