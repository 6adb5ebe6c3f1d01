/*
 * Mutable record of one ranked player: pseudo, score, rank and country.
 */
package com.norlevik.ixrerel.model

class Fame(
    var pseudo: String,
    var score: Int,
    var rank: Int,
    var country: String,
)
