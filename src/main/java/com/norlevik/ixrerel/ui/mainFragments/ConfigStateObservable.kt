/*
 * Delegates a Boolean config state for PlayFragment. After every assignment it turns the capsule
 * button into a red close button, shows or hides the delete, reconfigure and configure buttons
 * according to the new value, and then calls the fragment's init. The work runs in afterChange, so
 * it also fires when the assigned value equals the old one.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norlevik.ixrerel.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ConfigStateObservable(initialValue: Boolean, private val fragment: PlayFragment) : ObservableProperty<Boolean>(initialValue) {
    /**
     * Each fragment.view!! throws if the fragment has no view, so assignments must happen while
     * its view exists.
     */
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity.getColor(R.color.accent))

        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_settings_home)
        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).clearColorFilter()
        fragment.view!!.findViewById<TextView>(R.id.txtInfoConfig).visibility = View.GONE
        fragment.view!!.findViewById<TextView>(R.id.txtConfigStart).visibility = View.GONE
        fragment.view!!.findViewById<TextView>(R.id.txtWaiting).visibility = View.GONE
        fragment.view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel)
        fragment.view!!.findViewById<LinearLayout>(R.id.LlCapsule).background = fragment.myActivity.getDrawable(R.drawable.btn_rounded_ixrerel_alert)


        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).text = fragment.getString(R.string.close)
        fragment.view!!.findViewById<TextView>(R.id.txtCapsule).setTextColor(fragment.myActivity.getColor(R.color.googleRed))
        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setImageResource(R.drawable.ic_close)
        fragment.view!!.findViewById<ImageView>(R.id.imgCapsule).setColorFilter(fragment.myActivity.getColor(R.color.googleRed))
        // True shows the delete and reconfigure buttons and hides configure; false does the
        // reverse.
        fragment.view!!.findViewById<LinearLayout>(R.id.LlBtnDelete).visibility = if (newValue) View.VISIBLE else View.GONE
        fragment.view!!.findViewById<LinearLayout>(R.id.LlBtnReconfig).visibility = if (newValue) View.VISIBLE else View.GONE
        fragment.view!!.findViewById<LinearLayout>(R.id.LlBtnConfig).visibility = if (newValue) View.GONE else View.VISIBLE

        // init runs only after every view above has been updated.
        fragment.init()
    }
}
