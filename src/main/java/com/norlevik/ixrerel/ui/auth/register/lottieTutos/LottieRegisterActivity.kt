/*
 * Shows a chooser of three tutorials during registration; each button starts LottieTutoActivity
 * with index 0, 1 or 2 and then finishes this screen. The toolbar is found lazily on first access,
 * which also installs it as the support action bar, and setTitle goes through that getter. So a
 * title can only be set after setContentView has inflated the layout. The skip menu item is the
 * only exit, since back is ignored.
 */
package com.norlevik.ixrerel.ui.auth.register.lottieTutos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.norlevik.ixrerel.R

class LottieRegisterActivity : AppCompatActivity() {

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, LottieRegisterActivity::class.java))
        }
    }

    /**
     * On the first read after setContentView, this finds the view and configures it. If the id is
     * missing, findViewById gives null, the field stays null, and the lookup is retried on every
     * access.
     */
    var toolbar: Toolbar? = null
        get() {
            if (field == null) {
               field = findViewById(R.id.toolbar)
               initToolbar(field)
           }
           return field
       }
        private set

    fun initToolbar(toolbar: Toolbar?) {
        if (toolbar == null) return
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            initActionBar(it)
        }
    }

    /**
     * Hides the title, up arrow and home icon of the action bar; unlike the tutorial screen, this
     * chooser offers no up navigation.
     */
    fun initActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setDisplayShowHomeEnabled(false)
    }

    fun setTitle(title: String) {
        toolbar?.title = title
    }

    /**
     * The framework overload funnels into the String overload; a null title becomes the text
     * "null" through toString().
     */
    override fun setTitle(title: CharSequence?) {
        setTitle(title.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_lottie_register)
        val title = getString(R.string.tuto_instalation_title)
        // This must follow setContentView, because the toolbar getter searches the inflated
        // layout.
        setTitle(title)


        // The index chooses the branch in LottieTutoActivity.initScreen. finish() removes the
        // chooser, and the tutorial's back handler starts a fresh one.
        findViewById<LinearLayout>(R.id.LlBtnTutoBaguette).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LottieTutoActivity.start(this@LottieRegisterActivity, 0)
                finish()
            }
        })

        findViewById<LinearLayout>(R.id.LlBtnTutoFoot).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LottieTutoActivity.start(this@LottieRegisterActivity, 1)
                finish()
            }
        })

        findViewById<LinearLayout>(R.id.LlBtnTutoPedale).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LottieTutoActivity.start(this@LottieRegisterActivity, 2)
                finish()
            }
        })


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.skip, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Back navigation is disabled on this screen; the skip menu item closes it
    override fun onBackPressed() {
        return
    }

    /**
     * Skip closes the chooser without opening a tutorial; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.skip -> {
            finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }
}
