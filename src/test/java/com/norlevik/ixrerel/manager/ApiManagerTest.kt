/*
 * Runs ApiManager's network calls and checks the replies that arrive through its listener. Each
 * test attaches one listener that appends every success reply to results. awaitResult waits until
 * a reply of the wanted type is there and returns the first one. Each test signs up and sets the
 * returned token before its other calls.
 */
package com.norlevik.ixrerel.manager

import com.norlevik.ixrerel.AppStart
import com.norlevik.ixrerel.serviceApi.dataClass.body.LoginUser
import com.norlevik.ixrerel.serviceApi.dataClass.body.SessionBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserRegister
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPlaybacksResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetTop3ScoreByLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 5: the app's ApiManager and Retrofit code against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {

    private val results = mutableListOf<Any>()
    private val listener = object : ApiManager.ApiManagerListener {
        override fun onLoginSuccess(loginResponse: LoginResponse) { results += loginResponse }
        override fun onGetLessonSuccess(lessonsResponse: GetLessonsResponse) { results += lessonsResponse }
        override fun onPlaybacksSuccess(playbacksResponse: GetPlaybacksResponse) { results += playbacksResponse }
        override fun onGetTop3ScoreByLessonSuccess(topScoreByLessonResponse: GetTop3ScoreByLessonResponse) {
            results += topScoreByLessonResponse
        }
    }

    @Before
    fun setUp() {
        // Read only so that the server object exists before any request is made.
        AppStart.server
        ApiManager.onAttach(listener)
    }

    @After
    fun tearDown() = ApiManager.onDetach(listener)

    private inline fun <reified T> awaitResult(): T {
        assertTrue(AppStart.waitFor { results.any { it is T } })
        // results keeps every reply, so when two replies share a type, the earliest one is
        // returned.
        return results.first { it is T } as T
    }

    /** Signs up a new user and logs in, so that the token is set as the app does. */
    private fun signedIn(pseudo: String): LoginResponse {
        val mail = "$pseudo${System.nanoTime()}@mail.test"
        // The reply to register comes back through onLoginSuccess as a LoginResponse, which is
        // what the next line waits for.
        ApiManager.register(UserRegister(mail, "secret1", "France", 1, false, "Android", pseudo))
        val login = awaitResult<LoginResponse>()
        ApiManager.setToken(login.token)
        return login
    }

    @Test
    fun seedLessonsAndPlaybacksComeBack() {
        signedIn("seeded1")
        // The date is early enough that the seeded lessons are expected in the reply.
        ApiManager.onRefreshLesson("2000-01-01 00:00:00")
        ApiManager.playbacks()
        assertTrue(awaitResult<GetLessonsResponse>().lessons.isNotEmpty())
        assertTrue(awaitResult<GetPlaybacksResponse>().playbacks.isNotEmpty())
    }

    @Test
    fun postedSessionShowsInTheRanks() {
        signedIn("ranked1")
        val lesson = 1
        ApiManager.setSession(SessionBody(lesson, 987654, 1.0, 1.0, 1.0, "", 10, 10, 10, 10, 0, 0, 100.0, 120), null)
        // Nothing in the listener reports that setSession is done, so settle lets it finish before
        // the ranks are fetched.
        AppStart.settle()
        ApiManager.getTop3ScoreByLesson(lesson)
        val top = awaitResult<GetTop3ScoreByLessonResponse>().top3Score
        // Expects this session first in the top three: its pseudo belongs to this test alone and
        // its score is high.
        assertEquals("ranked1", top.first().pseudo)
        assertEquals(987654, top.first().score)
    }
}
