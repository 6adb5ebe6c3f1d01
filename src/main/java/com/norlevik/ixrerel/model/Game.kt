/*
 * Mutable record tying a game identifier and a name to its ScoreData.
 */
package com.norlevik.ixrerel.model

class Game(
    var game: String,
    var score: ScoreData,
    var name: String,
)
