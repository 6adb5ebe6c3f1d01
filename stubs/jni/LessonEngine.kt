/*
 * Stand-in for the lesson player of the native library, written for this project: the plain JNI
 * stand-in (natives.c) hands ImproveFragment's lesson calls here. It reads the lesson's MIDI file
 * (its note-ons and its set-tempo, 120 BPM without one), matches each hit of a run to the lesson's
 * notes by note and time, scores it and calls the fragment back (onPrepared, updateScore, onSuccess).
 * Runs end on the main looper's clock.
 */
package jni

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.norlevik.ixrerel.ui.mainFragments.improve.ImproveFragment
import java.io.File
import kotlin.math.abs

object LessonEngine {
    /** How far from its note's time a hit still counts, in ms. */
    private const val WINDOW = 150.0
    /** The sensors' clock turns every 8192 ms (ImproveFragment.onDataReceived). */
    private const val TURN = 8192.0

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var fragment: ImproveFragment
    /** The lesson's notes in order: time in ms at the lesson's tempo, note, velocity. */
    private var notes = listOf<Triple<Double, Int, Int>>()
    private var lessonBpm = 120.0
    private var bpm = 120.0
    private var ratio = 100
    /** Uptimes of the sensors' clock reset (the start button, the lesson's first start) and of the run's start. */
    private var clock = -1L
    private var start = 0L
    private var scale = 1.0
    private var running = false
    /** Per lesson note of the run: its hit's offset in ms, accuracy and velocity (0..1), or null when missed. */
    private var hits = arrayOfNulls<DoubleArray>(0)
    private var failed = 0
    private var total = 0
    private val end = Runnable { finish() }

    @JvmStatic
    fun prepare(fragment: ImproveFragment, path: String) {
        reset()
        this.fragment = fragment
        clock = -1
        val b = File(path).readBytes()
        fun u(i: Int, n: Int) = (i until i + n).fold(0) { v, k -> (v shl 8) or (b[k].toInt() and 0xff) }
        var tempo = -1
        val ons = arrayListOf<Triple<Int, Int, Int>>()
        var i = 14
        while (i + 8 <= b.size) {
            var p = i + 8
            val stop = minOf(b.size, p + u(i + 4, 4))
            fun vlq(): Int { var v = 0; do { val c = b[p++].toInt() and 0xff; v = (v shl 7) or (c and 0x7f) } while (c >= 0x80 && p < stop); return v }
            var tick = 0
            var status = 0
            while (p < stop) {
                tick += vlq()
                if (b[p] < 0) status = b[p++].toInt() and 0xff
                when (status) {
                    0xff -> { val type = b[p++].toInt(); val len = vlq(); if (type == 0x51 && tempo < 0) tempo = u(p, 3); p += len }
                    0xf0, 0xf7 -> p += vlq()
                    else -> {
                        if (status and 0xf0 == 0x90 && b[p + 1] > 0) ons.add(Triple(tick, b[p].toInt(), b[p + 1].toInt()))
                        p += if (status and 0xe0 == 0xc0) 1 else 2
                    }
                }
            }
            i = stop
        }
        lessonBpm = if (tempo > 0) 60000000.0 / tempo else 120.0
        notes = ons.sortedBy { it.first }.map { Triple(it.first * 60000.0 / (lessonBpm * u(12, 2)), it.second, it.third) }
        fragment.onPrepared(notes.size, lessonBpm)
    }

    @JvmStatic
    fun bpm(value: Double) {
        bpm = value
    }

    @JvmStatic
    fun ratio(value: Int) {
        ratio = value
    }

    /** Ends the run without a result. */
    @JvmStatic
    fun reset() {
        handler.removeCallbacks(end)
        running = false
    }

    /** A new run: the lesson's times scaled to the tempo asked, its end after the last note's window. */
    @JvmStatic
    fun start(fragment: ImproveFragment) {
        reset()
        this.fragment = fragment
        start = SystemClock.uptimeMillis()
        if (clock < 0) clock = start
        scale = lessonBpm / bpm * 100 / ratio
        hits = arrayOfNulls(notes.size)
        failed = 0
        total = 0
        running = true
        handler.postDelayed(end, ((notes.lastOrNull()?.first ?: 0.0) * scale + WINDOW).toLong())
    }

    /** A hit at [time] ms on the sensors' clock: scored against the nearest unhit note of its number in the window. */
    @JvmStatic
    fun tap(note: Int, velocity: Int, time: Double) {
        if (!running) return
        val since = SystemClock.uptimeMillis() - clock
        val at = time + TURN * Math.round((since - time) / TURN) - (start - clock)
        val i = notes.indices.filter { hits[it] == null && notes[it].second == note && abs(at - notes[it].first * scale) <= WINDOW }
            .minByOrNull { abs(at - notes[it].first * scale) }
        var points = 0
        if (i == null) failed++ else {
            val offset = at - notes[i].first * scale
            val hit = doubleArrayOf(offset, 1 - abs(offset) / WINDOW, 1 - abs(velocity - notes[i].third) / 127.0)
            hits[i] = hit
            // 50 points for the hit, up to 50 for its timing and 50 for its velocity (maxScore).
            points = Math.round(50 * (1 + hit[1] + hit[2])).toInt()
        }
        total += points
        fragment.updateScore(total, points)
    }

    /**
     * The run's result. hitAccuracy and hitVelocity are on the scales StatsFragment reads them
     * (30 and 20 a note); the percentages are of the lesson's notes.
     */
    private fun finish() {
        running = false
        val hit = hits.filterNotNull()
        val n = notes.size
        val game = notes.indices.joinToString(" ", "${bpm.toInt()} BPM: ", ", $failed failed") { k ->
            "${notes[k].second}:" + (hits[k]?.let { "%+d ms".format(it[0].toInt()) } ?: "missed")
        }
        fragment.onSuccess(bpm.toInt(), n, hit.size, Math.round(hit.sumOf { 30 * it[1] }).toInt(),
            Math.round(hit.sumOf { 20 * it[2] }).toInt(), failed, n - hit.size, total * 100.0 / (n * 150),
            hit.size * 100.0 / n, hit.sumOf { it[1] } * 100 / n, hit.sumOf { it[2] } * 100 / n, total, game)
    }
}
