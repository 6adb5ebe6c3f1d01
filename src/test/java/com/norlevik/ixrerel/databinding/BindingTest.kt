/*
 * Inflates the instrument detail row through data binding and binds an InstrumentModel to it. It
 * then checks that the row's second child shows the instrument's name, first at bind time and
 * again after the model is given a new instrument.
 */
package com.norlevik.ixrerel.databinding

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.norlevik.ixrerel.BR
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingTest {

    @Test
    fun instrumentRowShowsTheBoundModelAndFollowsItsChanges() {
        val app = RuntimeEnvironment.getApplication()
        val binding = DataBindingUtil.inflate<ListItemInstrumentDetailBinding>(LayoutInflater.from(app),
            R.layout.list_item_instrument_detail, null, false)
        val model = InstrumentModel(app.resources)
        model.set(Instrument(nameRes = R.string.instrument_charleston, icon = R.drawable.ic_hi_hat, note = 42))
        binding.setVariable(BR.instrumentModel, model)
        // executePendingBindings applies the binding now rather than on the next frame, so the
        // text can be read on the following lines.
        binding.executePendingBindings()
        // The name view is found by position, child index 1 of the root group, so reordering the
        // layout's children breaks this lookup.
        val name = (binding.root as ViewGroup).getChildAt(1) as TextView
        assertEquals(app.getString(R.string.instrument_charleston), name.text.toString())
        // The row observes its model: a new instrument rebinds the name.
        model.set(Instrument(nameRes = R.string.instrument_cymbale1, icon = R.drawable.ic_cymbale, note = 49))
        binding.executePendingBindings()
        assertEquals(app.getString(R.string.instrument_cymbale1), name.text.toString())
    }
}
