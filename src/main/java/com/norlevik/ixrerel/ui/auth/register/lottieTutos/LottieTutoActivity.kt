/*
 * Plays one of three looping Lottie animations, chosen by an integer extra passed through start.
 * Prev and next buttons move around the same three tutorials as a ring. initScreen is called once
 * from onCreate and again from every button, and each call rebinds the title, animation, button
 * labels and listeners. Back and the toolbar up arrow stop the animation and reopen the
 * LottieRegisterActivity chooser; the end menu item simply finishes.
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
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.norlevik.ixrerel.R

class LottieTutoActivity : AppCompatActivity() {


    companion object {
        /**
         * getIntent writes the extra and onCreate reads it, both under this one key.
         */
        private var NUMEROCLICK: String = "NUMEROCLICK"

        /**
         * num is expected to be 0, 1 or 2; any other value reaches initScreen and matches no
         * branch.
         */
        fun start(ctx: Context, num: Int) {
            ctx.startActivity(getIntent(ctx, num))
        }

        private fun getIntent(ctx: Context, num: Int) = Intent(ctx, LottieTutoActivity::class.java)
                .also {
                    it.putExtra(NUMEROCLICK, num)
                }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.end, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The animation is cancelled before leaving. The chooser finished itself when it launched this
     * screen, so it is started again here rather than returned to.
     */
    override fun onBackPressed() {
        findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).cancelAnimation()
        LottieRegisterActivity.start(this)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The up arrow is handled like back: onBackPressed already finishes the activity, and the
        // superclass result is then returned.
        android.R.id.home -> {
            onBackPressed()
            super.onOptionsItemSelected(item)
        }
        // End closes the tutorial without reopening the chooser.
        R.id.end -> {
            finish()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }



    /**
     * This is lazy: the first read after setContentView finds the toolbar and installs it, and a
     * missing view leaves null, so the lookup is retried on each access.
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

    fun initActionBar(actionBar: ActionBar) {
        actionBar.setDisplayShowTitleEnabled(false)
        // Unlike the chooser, the up arrow is shown here; its clicks arrive as android.R.id.home
        // in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(false)
    }

    fun setTitle(title: String) {
        toolbar?.title = title
    }

    override fun setTitle(title: CharSequence?) {
        setTitle(title.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_tuto_lottie)

        // The value is -1 when the extra is absent; initScreen has no branch for it, so the layout
        // keeps its defaults and prev/next get no listeners.
        val numeroClick: Int = intent.getIntExtra(NUMEROCLICK, -1)

        initScreen(numeroClick)

    }



    // Shows one of the three tutorials; prev/next cycle through them
    private fun initScreen(num: Int) {

        // Next walks 0, 1, 2 and back to 0, and prev walks the reverse. For example, from 0 next
        // calls initScreen(1) and prev calls initScreen(2). Each button label shows the title of
        // the tutorial it leads to.
        when (num) {

            0 -> {
                val title = getString(R.string.stick)
                setTitle(title)
                // The running loop is cancelled before a new composition is set, and loop(true)
                // after playAnimation keeps the new one repeating.
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).setAnimation(R.raw.baguette)
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).playAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).loop(true)
                findViewById<TextView>(R.id.txtPrev).text = getString(R.string.drum_bass)
                findViewById<TextView>(R.id.txtNext).text = getString(R.string.foot)


                // Both listeners are replaced on each call, so after any switch the buttons point
                // at the neighbours of the tutorial now shown.
                findViewById<LinearLayout>(R.id.LlBtnTutoPrev).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(2)
                    }
                })
                findViewById<LinearLayout>(R.id.LlBtnTutoNext).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(1)
                    }
                })
            }

            // For index 1, prev goes to 0 and next to 2, and the labels match those titles.
            1 -> {
                val title = getString(R.string.foot)
                setTitle(title)
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).setAnimation(R.raw.pied)
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).playAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).loop(true)
                findViewById<TextView>(R.id.txtPrev).text = getString(R.string.stick)
                findViewById<TextView>(R.id.txtNext).text = getString(R.string.drum_bass)

                findViewById<LinearLayout>(R.id.LlBtnTutoPrev).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(0)
                    }
                })
                findViewById<LinearLayout>(R.id.LlBtnTutoNext).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(2)
                    }
                })
            }

            // Index 2 wraps the ring: next returns to 0, and prev goes back to 1.
            2 -> {
                val title = getString(R.string.drum_bass)
                setTitle(title)
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).cancelAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).setAnimation(R.raw.pedale)
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).playAnimation()
                findViewById<LottieAnimationView>(R.id.LottieAnimationTuto).loop(true)
                findViewById<TextView>(R.id.txtPrev).text = getString(R.string.foot)
                findViewById<TextView>(R.id.txtNext).text = getString(R.string.stick)

                findViewById<LinearLayout>(R.id.LlBtnTutoPrev).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(1)
                    }
                })
                findViewById<LinearLayout>(R.id.LlBtnTutoNext).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        initScreen(0)
                    }
                })

            }

        }

    }
}
