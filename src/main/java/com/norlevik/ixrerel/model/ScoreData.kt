/*
 * Plain mutable record grouping a tempo, note counts, four Double percentages and an Int total
 * score, with no logic of its own.
 */
package com.norlevik.ixrerel.model

class ScoreData(
    var tempo: Int,
    var nbNote: Int,
    var hitNote: Int,
    var hitAccuracy: Int,
    var hitVelocity: Int,
    var hitFailed: Int,
    var noteMissed: Int,
    var scorePercent: Double,
    var hitScorePercent: Double,
    var accuracyScorePercent: Double,
    var velocityScorePercent: Double,
    var totScore: Int
)
