/*
 * Shared catalogue of drum instruments plus the registry of connected sensors. instruments is a
 * fixed 19-entry list in which each entry's first argument equals its position, so index-based
 * helpers and note lookups address the same entries. connectedSensors lives in the companion, so
 * it is one list for the whole process, read by getSensorById and pruned by disconnectSensor.
 * Lookups use first and throw when nothing matches.
 */
package com.norlevik.ixrerel.ui.sensors

import android.content.res.Resources

import com.norlevik.ixrerel.App
import com.norlevik.ixrerel.R
import com.norlevik.ixrerel.model.Instrument
import com.norlevik.ixrerel.model.InstrumentStatus
import com.norlevik.ixrerel.model.Sensor

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DrumHelper @Inject constructor(val resources: Resources, val app: App) {
    /**
     * Only getInstrumentImageRes reads this flag, passing it to the instrument to choose the image
     * name.
     */
    var leftHandedMode: Boolean = false

    /**
     * Entries 1, 17 and 18 share the charleston name and view id but differ in sample and note,
     * and entries 6 and 7 both use note 36.
     */
    val instruments = arrayListOf(
            Instrument(0, R.string.instrument_charleston_pedale, "charleston_pedale", R.drawable.ic_drum_pedal, "csabaafusn14_closedrh", InstrumentStatus.DEFAULT, 8, 44, R.id.charleston_pedale, true),
            Instrument(1, R.string.instrument_charleston, "charleston", R.drawable.ic_hi_hat, "csabaafusn14_closedrh", InstrumentStatus.DEFAULT, 8, 42, R.id.charleston),
            Instrument(2, R.string.instrument_cymbale1, "cymbale_1", R.drawable.ic_cymbale, "csabaaxstud16crash_dynrh", InstrumentStatus.DEFAULT, 8, 49, R.id.cymbale1),
            Instrument(3, R.string.instrument_cloche, "cloche", R.drawable.ic_bell, "cowbell", InstrumentStatus.DEFAULT, 1, 56, R.id.cloche),
            Instrument(4, R.string.instrument_cymbale2, "cymbale_2", R.drawable.ic_cymbale, "csabaax10splash_dynrh", InstrumentStatus.DEFAULT, 8, 55, R.id.cymbale2),
            Instrument(5, R.string.instrument_cymbale3, "cymbale_3", R.drawable.ic_cymbale, "csabaaxplsn19crash_dynrh", InstrumentStatus.DEFAULT, 8, 57, R.id.cymbale3),
            Instrument(6, R.string.instrument_grosse_caisse, "grosse_caisse", R.drawable.ic_kick_drum, "cdw22kick_dynrf", InstrumentStatus.DEFAULT, 8, 36, R.id.grosse_caisse),
            Instrument(7, R.string.instrument_pedale_droite, "pedale_droite", R.drawable.ic_kick_drum_pedal, "cdw22kick_dynrf", InstrumentStatus.DEFAULT, 8, 36, R.id.pedale_droite, true),
            Instrument(8, R.string.sensors_type_double_pedal, "pedale_gauche", R.drawable.ic_double_pedal, "cdw22kick_dynrf", InstrumentStatus.DEFAULT, 8, 35, R.id.pedale_gauche, true),
            Instrument(9, R.string.instrument_caisse_claire, "caisse_claire", R.drawable.ic_snare_drum, "cperlstvefrne14_dynrh", InstrumentStatus.DEFAULT, 8, 38, R.id.caisse_claire),
            Instrument(10, R.string.instrument_tambourin, "tambourin", R.drawable.ic_tambourine, "tambourin", InstrumentStatus.DEFAULT, 1, 54, R.id.tambourin),
            Instrument(11, R.string.instrument_tom1, "tom_1", R.drawable.ic_tom_drum, "cdw10tom_dynrh", InstrumentStatus.DEFAULT, 8, 50, R.id.tom1),
            Instrument(12, R.string.instrument_tom2, "tom_2", R.drawable.ic_tom_drum, "cdw12tom_dynrh", InstrumentStatus.DEFAULT, 8, 48, R.id.tom2),
            Instrument(13, R.string.instrument_tom_basse1, "tom_basse_1", R.drawable.ic_floor_tom, "cdw14tom_dynrh", InstrumentStatus.DEFAULT, 8, 43, R.id.tom_basse_1),
            Instrument(14, R.string.instrument_cymbale4, "cymbale_4", R.drawable.ic_cymbale, "rzildjink22_dyn", InstrumentStatus.DEFAULT, 8, 51, R.id.cymbale4),
            Instrument(15, R.string.instrument_cymbale5, "cymbale_5", R.drawable.ic_cymbale, "rsabhh18china_dynrh", InstrumentStatus.DEFAULT, 8, 52, R.id.cymbale5),
            Instrument(16, R.string.instrument_tom_basse2, "tom_basse_2", R.drawable.ic_floor_tom, "cdw16tom_dynrh", InstrumentStatus.DEFAULT, 8, 41, R.id.tom_basse_2),
            Instrument(17, R.string.instrument_charleston_open, "charleston", R.drawable.ic_hi_hat, "csabaafusn14_openrh", InstrumentStatus.DEFAULT, 8, 600, R.id.charleston),
            Instrument(18, R.string.instrument_charleston_semi_open, "charleston", R.drawable.ic_hi_hat, "rsabaafusn14_semiopenrh", InstrumentStatus.DEFAULT, 8, 700, R.id.charleston)
    )

    fun disconnectSensor(address: String) {
        // Drops every sensor whose device address equals the given one. A sensor without rxDevice
        // yields null, which never equals a non-null address, so that sensor stays.
        connectedSensors.removeAll { sensor -> sensor.rxDevice?.macAddress.equals(address)}
    }

    /**
     * In the list as built every entry is DEFAULT, so this returns an empty list until some status
     * becomes ACTIVE.
     */
    fun getConfiguredInstruments(): List<Instrument> =
        instruments.filter { it.status == InstrumentStatus.ACTIVE }

    /**
     * Throws NoSuchElementException when no connected sensor has that id; if ids repeat, the
     * earliest added sensor wins.
     */
    fun getSensorById(id: Int): Sensor =
        connectedSensors.first { it.sensorRole.sensorId == id }


    /**
     * Returns the first match, so note 36 always yields grosse_caisse at index 6 and never
     * pedale_droite at index 7. A note missing from the list throws NoSuchElementException.
     */
    fun getInstrumentByNote(note: Int): Instrument =
            instruments.first { it.note!! == note }


    /**
     * index is a list position, so values outside 0..18 throw IndexOutOfBoundsException.
     * getIdentifier returns 0, not null, when no drawable has the computed name.
     */
    fun getInstrumentImageRes(index: Int): Int? {
        return resources.getIdentifier(instruments[index].getImageName(leftHandedMode), "drawable", app.packageName)
    }

    fun isPedale(index: Int): Boolean {
        return instruments[index].isPedale
    }

    companion object {
        /**
         * Kept in the companion so every DrumHelper instance and any other class see and change
         * the same list.
         */
        var connectedSensors: ArrayList<Sensor> = arrayListOf()
    }
}
