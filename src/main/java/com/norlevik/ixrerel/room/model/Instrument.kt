/*
 * Mutable data class; equals and hashCode compare img, note and boxes.
 */
package com.norlevik.ixrerel.room.model

data class Instrument (
    var img: String,
    var note: Int,
    var boxes: ArrayList<ArrayList<Int>>
)
