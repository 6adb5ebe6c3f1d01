/*
 * Plain mutable record of one playback entry; isFavorite defaults to false when omitted.
 */
package com.norlevik.ixrerel.model

class PlaybackItem(
    var name: String,
    var title: String,
    var artiste: String,
    var category: List<Int>,
    var playback_uuid: Int,
    var isPremium: Boolean,
    var isFavorite: Boolean = false
)
