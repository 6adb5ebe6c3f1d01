package com.norlevik.ixrerel.utils

import com.norlevik.ixrerel.R

object DrumUtils {
    /**
     * @param id the view id of the drum pad
     * @return the index of this drum, or 0 if the id is unknown
     */
    fun getDrumIndex(id: Int): Int {
        val drum: Int
        // Indexes do not follow the order of the branches; 0 is both charleston_pedale and the
        // fallback for an unknown id, so callers cannot tell them apart.
        when (id) {
            R.id.cloche -> drum = 3
            R.id.charleston_pedale -> drum = 0
            R.id.charleston -> drum = 1
            R.id.cymbale1 -> drum = 2
            R.id.cymbale2 -> drum = 4
            R.id.cymbale3 -> drum = 5
            R.id.caisse_claire -> drum = 9
            R.id.pedale_gauche -> drum = 8
            R.id.pedale_droite -> drum = 7
            R.id.grosse_caisse -> drum = 6
            R.id.tambourin -> drum = 10
            R.id.tom1 -> drum = 11
            R.id.tom2 -> drum = 12
            R.id.tom_basse_1 -> drum = 13
            R.id.cymbale4 -> drum = 14
            R.id.cymbale5 -> drum = 15
            R.id.tom_basse_2 -> drum = 16
            else -> drum = 0
        }
        return drum
    }
}
