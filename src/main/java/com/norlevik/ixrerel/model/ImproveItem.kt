/*
 * Mutable improvement entry whose score and lesson_uuid default to -1 when not given.
 */
package com.norlevik.ixrerel.model

class ImproveItem(
    var name: String,
    var score: Double = -1.0,
    var lesson_uuid: Int = -1,
    var isLocked: Boolean = false,
    var label: String,
)
