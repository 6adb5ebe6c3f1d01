/*
 * Holds a maximum and an average for score, velocity, accuracy and hit; as a plain class, its
 * equality is by reference.
 */
package com.norlevik.ixrerel.room.model

class MyRadarScore (
    var maxScore: Double,
    var maxVelocity: Double,
    var maxAccuracy: Double,
    var maxHit: Double,
    var avgScore: Double,
    var avgVelocity: Double,
    var avgAccuracy: Double,
    var avgHit: Double,
)
