/*
 * Inflates the check-database layout with the application's inflater and checks that the view
 * found through the generated id edtPseudo is an EditText, so the layout and its generated R ids
 * agree.
 */
package com.norlevik.ixrerel

import android.view.LayoutInflater
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {

    @Test
    fun checkDatabaseLayoutInflatesThroughGeneratedR() {
        val view = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.activity_check_database, null)
        assertTrue(view.findViewById<android.view.View>(R.id.edtPseudo) is EditText)
    }
}
