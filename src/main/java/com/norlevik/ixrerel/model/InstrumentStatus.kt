/*
 * Display states for an instrument, each holding the suffix added to a drawable name; DEFAULT is
 * INACTIVE.
 */
package com.norlevik.ixrerel.model

enum class InstrumentStatus(val imageSuffix: String) {
        ACTIVE(""),
        INACTIVE("_inactive"),
        HIGHLIGHTED("_highlight");

        companion object {
               val  DEFAULT = INACTIVE
        }

}
