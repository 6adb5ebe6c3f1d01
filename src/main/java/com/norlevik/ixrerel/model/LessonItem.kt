/*
 * Plain mutable record of one lesson's fields; score is optional and starts null when omitted.
 */
package com.norlevik.ixrerel.model

class LessonItem(
    var name: String,
    var label: String,
    var position: Int,
    var rank: Int,
    var lesson_uuid: Int,
    var isLock: Boolean,
    var category: Int,
    var categoryName: String,
    var difficulty: Int,
    var score: Int? = null
)
