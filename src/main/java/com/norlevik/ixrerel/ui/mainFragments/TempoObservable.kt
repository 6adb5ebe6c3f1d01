/*
 * Delegates the tempo Int so that every assignment updates both the tempo label and the metronome
 * value.
 */
package com.norlevik.ixrerel.ui.mainFragments

import android.widget.TextView
import com.norlevik.ixrerel.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TempoObservable(
        initialValue: Int,
        private val fragment: PlayFragment
) : ObservableProperty<Int>(initialValue) {

    // Clamps the tempo shown and sent to the metronome to the 30..200 range
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        // Only the label and the metronome are clamped. The property keeps the raw number, so
        // assigning 250 shows and sends 200 while the property still reads 250, and assigning 15
        // gives 30.
        if (30 > newValue || 200 < newValue) {
            if (newValue <= 30) {
                fragment.view!!.findViewById<TextView>(R.id.txtTempo).text = "30"
                fragment.setMetronomeValue(30)
            } else if (newValue >= 200) {
                fragment.view!!.findViewById<TextView>(R.id.txtTempo).text = "200"
                fragment.setMetronomeValue(200)
            }
        } else {
            fragment.view!!.findViewById<TextView>(R.id.txtTempo).text = newValue.toString()
            fragment.setMetronomeValue(newValue)
        }
    }
}
