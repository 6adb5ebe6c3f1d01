/*
 * Each get() call builds a new Shop whose data list starts empty.
 */
package com.norlevik.ixrerel.model

class Shop private constructor() {

    val data = ArrayList<PlaybackItem>()

    companion object {
        private const val STORAGE = "shop"
        fun get(): Shop {
            return Shop()
        }
    }

}
