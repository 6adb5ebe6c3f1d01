/*
 * Runs the app's server requests from one singleton and reports outcomes to the listeners in
 * listListener. A public method builds its request body and enqueues it on api, a Retrofit client
 * built on first use whose interceptor adds the current token to each request. Calls whose reply
 * is unused go to closeBody; several others use the callback helper, which sends a missing body
 * and a transport failure to the same branch, and the rest use their own callback classes. hello
 * refreshes token and the shared Data, register chains into login, and setSession flushes the
 * pending sessionAnalytic first.
 */
package com.norlevik.ixrerel.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.norlevik.ixrerel.BuildConfig
import com.norlevik.ixrerel.room.entity.Category
import com.norlevik.ixrerel.room.entity.Favorite
import com.norlevik.ixrerel.room.entity.Preset
import com.norlevik.ixrerel.room.entity.Session
import com.norlevik.ixrerel.serviceApi.Api
import com.norlevik.ixrerel.serviceApi.dataClass.body.DateBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.DeleteUuidBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.FavoriteRequest
import com.norlevik.ixrerel.serviceApi.dataClass.body.ForgotUser
import com.norlevik.ixrerel.serviceApi.dataClass.body.GetMyRank
import com.norlevik.ixrerel.serviceApi.dataClass.body.LessonUuidBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.LoginUser
import com.norlevik.ixrerel.serviceApi.dataClass.body.PlaybackUUIDBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.PremiumInfos
import com.norlevik.ixrerel.serviceApi.dataClass.body.PremiumSku
import com.norlevik.ixrerel.serviceApi.dataClass.body.PresetAnalytic
import com.norlevik.ixrerel.serviceApi.dataClass.body.PresetBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.PseudoBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.RemoteUuidBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.SearchTerms
import com.norlevik.ixrerel.serviceApi.dataClass.body.SessionAnalytic
import com.norlevik.ixrerel.serviceApi.dataClass.body.SessionBody
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserDevice
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserRegister
import com.norlevik.ixrerel.serviceApi.dataClass.response.FavoriteResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetGlobalValueSessionResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetKitsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPlaybacksResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPopularSong
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPositionForLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPresetResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetTop3ScoreByLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.HelloResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.NewPopPlaybackResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.RegisterResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.ScoreResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.ServiceResponse
import com.norlevik.ixrerel.utils.Data

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Calls the app's server (Api, at BuildConfig.API_URL) and reports the results to the attached
 * listeners. Results are delivered on the main thread, as Retrofit does on Android.
 */
object ApiManager {

    /**
     * Every method has an empty default, so a listener overrides only the results it needs.
     */
    interface ApiManagerListener {
        fun onLoginSuccess(loginResponse: LoginResponse) {}
        fun onLoginFailed() {}
        fun onForgotResponse() {}
        fun onRegisterFailed(error: String?) {}
        fun onHelloSuccess(helloResponse: HelloResponse) {}
        fun onHelloFailed() {}
        fun onDisconnectUser() {}
        fun onPlaybacksSuccess(playbacksResponse: GetPlaybacksResponse) {}
        fun onSetPseudoResponse() {}
        fun onSetPseudoFailed() {}
        fun onGetKitsSuccess(kitsResponse: GetKitsResponse) {}
        fun onGetKitsFailed() {}
        fun onGetLessonSuccess(lessonsResponse: GetLessonsResponse) {}
        fun onGetLessonFailed() {}
        fun onGetPresetSuccess(presetResponse: GetPresetResponse) {}
        fun onSetPresetSuccess(remoteUuidResponse: RemoteUuidResponse, localPreset: Preset) {}
        fun onSetSessionSuccess(remoteUuidResponse: RemoteUuidResponse, localSession: Session) {}
        fun onGetMyRankSuccess(rank: GetPositionForLessonResponse) {}
        /**
         * lesson_uuid comes back with the rank so a listener that asked for several lessons can
         * tell the answers apart.
         */
        fun onGetMyRankOnLessonSuccess(myRank: ScoreResponse, lesson_uuid: Int) {}
        fun onGetPopularSongSuccess(popularSong: GetPopularSong) {}
        fun onGetTop3ScoreByLessonSuccess(topScoreByLessonResponse: GetTop3ScoreByLessonResponse) {}
        fun onGetGlobalValueRequestSuccess(globalValueSessionResponse: GetGlobalValueSessionResponse) {}
        fun onGetGlobalValueRequestFailed() {}
        fun onNewPopReceived(newPop: NewPopPlaybackResponse) {}
    }

    /**
     * A plain ArrayList: a listener added twice is notified twice, and adding or removing a
     * listener from inside one of the notification loops below throws
     * ConcurrentModificationException. A listener stays referenced by this singleton until
     * onDetach removes it.
     */
    var listListener = arrayListOf<ApiManagerListener>()

    /**
     * Set when a lesson starts; sent with the session that ends it.
     */
    var sessionAnalytic: SessionAnalytic? = null

    // Sent as "Authorization: Bearer <token>" once set.
    private var token = ""

    /**
     * Bound to the main looper so the callbackExecutor below can post each Retrofit callback
     * there, which keeps every read of listListener by a callback on that one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The lazy block builds the client only on the first request. Because the interceptor reads
     * token per request, setToken and the token from hello take effect on later calls without
     * rebuilding anything.
     */
    private val api: Api by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                // Checked on every request, so setToken("") stops the header from the next call
                // on; requests already in flight keep what they were sent with.
                chain.proceed(
                    if (token.isEmpty()) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
        // Retrofit refuses a baseUrl that does not end in a slash, and GsonConverterFactory maps
        // each JSON body onto the response class that the Api method declares.
        Retrofit.Builder()
            .baseUrl(BuildConfig.API_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { mainHandler.post(it) }
            .build()
            .create(Api::class.java)
    }

    // For the calls whose answer nobody reads; the body is closed.
    private val closeBody = object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // Closing the unread body lets OkHttp reuse the connection.
            response.body()?.close()
        }

        // Failures of these calls are dropped: no retry, and no listener is told.
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
    }

    /**
     * Runs block on a response body; a null body (non-2xx status) or a failed call runs failed.
     */
    private fun <T> callback(failed: () -> Unit = {}, block: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Example: a 500 reply gives body() == null, so failed runs instead of block; since
            // failed defaults to an empty lambda, callers that pass only block ignore errors.
            if (body == null) failed() else block(body)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // The Throwable is discarded, so failed cannot tell a timeout from a parse error.
            failed()
        }
    }

    fun onAttach(listener: ApiManagerListener) {
        listListener.add(listener)
    }

    fun onDetach(listener: ApiManagerListener) {
        listListener.remove(listener)
    }

    fun setToken(token: String) {
        // Only stored here; the interceptor in api reads it on the next request, and a successful
        // hello overwrites it with refresh_token.
        this.token = token
    }

    fun login(user: LoginUser) {
        // A non-2xx reply and a network failure both end in onLoginFailed, with no detail passed
        // on.
        api.login(user).enqueue(callback<LoginResponse>({
            for (listener in listListener) listener.onLoginFailed()
        }) {
            for (listener in listListener) listener.onLoginSuccess(it)
        })
    }

    /**
     * A successful sign-up logs in with the same email and password, so the listeners get
     * onLoginSuccess.
     */
    fun register(user: UserRegister) {
        api.signup(user).enqueue(callback<RegisterResponse>({
            // A transport failure or a non-2xx reply passes null as the error, while a 2xx reply
            // with success false passes the server's own error text below.
            for (listener in listListener) listener.onRegisterFailed(null)
        }) {
            // If the follow-up login fails, listeners get onLoginFailed, not onRegisterFailed.
            if (it.success) login(LoginUser(user.email, user.password))
            else for (listener in listListener) listener.onRegisterFailed(it.error)
        })
    }

    fun forgotPassword(user: ForgotUser) {
        // onForgotResponse fires for every outcome, success, error status or network failure
        // alike, so listeners cannot tell them apart.
        api.forgotPassword(user).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                response.body()?.close()
                for (listener in listListener) listener.onForgotResponse()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                for (listener in listListener) listener.onForgotResponse()
            }
        })
    }

    /**
     * Keeps the user and versions in Data, the new token, and the lesson categories in Room.
     * A 401 status disconnects the user.
     */
    fun hello(userDevice: UserDevice) {
        api.hello(userDevice).enqueue(object : Callback<HelloResponse> {
            override fun onResponse(call: Call<HelloResponse>, response: Response<HelloResponse>) {
                val hello = response.body()
                // Checked before the body because a 401 reply also has a null body and would
                // otherwise be reported as onHelloFailed.
                if (response.code() == 401) {
                    for (listener in listListener) listener.onDisconnectUser()
                } else if (hello == null) {
                    for (listener in listListener) listener.onHelloFailed()
                } else {
                    // From this point the interceptor sends the refreshed token with every
                    // request.
                    token = hello.refresh_token
                    Data.userData = hello.user
                    Data.presets_uuid = hello.presets_uuid
                    Data.sessions_uuid = hello.sessions_uuid
                    Data.kits_version = hello.kits_version
                    Data.lesson_version = hello.lessons_version
                    Data.categories = hello.categories
                    // The Room writes run off the main thread on GlobalScope because Room refuses
                    // blocking queries on the main thread by default; listeners may get
                    // onHelloSuccess before the table has been rewritten.
                    GlobalScope.launch {
                        // deleteAll and each insertAll run in separate transactions, so a reader
                        // in between can see an empty or partly filled table.
                        Data.categoryDao.deleteAll()
                        for (c in hello.categories) {
                            // isLocked() fills the entity's lock flag, which CategoryDao_Impl
                            // stores as 1 or 0.
                            Data.categoryDao.insertAll(Category(c.uuid, c.name, c.isLocked(), c.created_at, c.updated_at))
                        }
                    }
                    for (listener in listListener) listener.onHelloSuccess(hello)
                }
            }

            override fun onFailure(call: Call<HelloResponse>, t: Throwable) {
                for (listener in listListener) listener.onHelloFailed()
            }
        })
    }

    fun setPseudo(pseudo: String) {
        api.setPseudo(PseudoBody(pseudo)).enqueue(callback<ServiceResponse>({
            for (listener in listListener) listener.onSetPseudoFailed()
        }) {
            // A 2xx reply with success false is treated as a failure too, and Data.userData.pseudo
            // changes only on success.
            if (it.success) {
                Data.userData.pseudo = pseudo
                for (listener in listListener) listener.onSetPseudoResponse()
            } else for (listener in listListener) listener.onSetPseudoFailed()
        })
    }

    fun playbacks() {
        // No failure branch is passed, so an error status or network failure notifies nobody.
        api.getPlaybacks().enqueue(callback<GetPlaybacksResponse> {
            for (listener in listListener) listener.onPlaybacksSuccess(it)
        })
    }

    fun getPlaybackCategories() {
        api.getPlaybackCategories().enqueue(PlaybackCategoriesCallback())
    }

    fun getNewPopPlaybacks() {
        api.getNewPopPlaybacks().enqueue(NewPopPlaybacksCallback())
    }

    /**
     * The new favorite's remote uuid is stored on the local row.
     */
    fun setPlaybackFavorite(playbackUid: Int, favorite: Favorite?) {
        api.setFavorite(FavoriteRequest(playbackUid)).enqueue(callback<FavoriteResponse> {
            // With a null favorite the server call still runs but the local row is left as it is;
            // the update runs off the main thread.
            if (favorite != null) GlobalScope.launch {
                favorite.remote_uuid = it.uuid
                Data.favoriteDao.update(favorite)
            }
        })
    }

    fun removePlaybackFavorite(remoteUuid: String) {
        api.removeFavorite(RemoteUuidBody(remoteUuid)).enqueue(closeBody)
    }

    fun setPlaybackAnalytics(playbackUuid: Int) {
        api.setPlaybackAnalytics(PlaybackUUIDBody(playbackUuid)).enqueue(closeBody)
    }

    fun setSearchTerms(searchTerms: String) {
        api.setSearchTerms(SearchTerms(searchTerms)).enqueue(closeBody)
    }

    fun setPreset(presetBody: PresetBody, localPreset: Preset?) {
        api.setPreset(presetBody).enqueue(callback<RemoteUuidResponse> {
            // With a null localPreset the reply is dropped and no listener hears of it.
            if (localPreset != null) for (listener in listListener) listener.onSetPresetSuccess(it, localPreset)
        })
    }

    fun deletePreset(remoteUuid: String) {
        api.deletePreset(DeleteUuidBody(remoteUuid)).enqueue(closeBody)
    }

    fun setPresetAnalytic(presetAnalytic: PresetAnalytic) {
        api.setPresetAnalytic(presetAnalytic).enqueue(closeBody)
    }

    /**
     * The pending sessionAnalytic, if any, is sent along.
     */
    fun setSession(sessionBody: SessionBody, localSession: Session?) {
        // Cleared right after being enqueued, so the analytic is sent at most once even if that
        // request fails. The two requests are enqueued independently, so the server may receive
        // them in either order.
        sessionAnalytic?.let { api.setSessionAnalytic(it).enqueue(closeBody) }
        sessionAnalytic = null
        api.setSession(sessionBody).enqueue(callback<RemoteUuidResponse> {
            if (localSession != null) for (listener in listListener) listener.onSetSessionSuccess(it, localSession)
        })
    }

    fun getMyLessonRank(lessonUuid: Int, score: Int) {
        api.getPositionForLesson(GetMyRank(lessonUuid, score)).enqueue(MyLessonRankCallback())
    }

    fun getMyRankOnLesson(lessonUuid: Int) {
        // The lessonUuid is handed to the callback object along with the request.
        api.getMyRankOnLesson(LessonUuidBody(lessonUuid)).enqueue(MyRankOnLessonCallback(lessonUuid))
    }

    fun getPopularLessonList() {
        api.getPopularSong().enqueue(PopularLessonListCallback())
    }

    fun getTop3ScoreByLesson(lessonUuid: Int) {
        api.getTop3ScoreByLesson(LessonUuidBody(lessonUuid)).enqueue(callback<GetTop3ScoreByLessonResponse> {
            for (listener in listListener) listener.onGetTop3ScoreByLessonSuccess(it)
        })
    }

    fun getGlobalValueSession(lessonUuid: Int) {
        api.getGlobalValueSession(LessonUuidBody(lessonUuid)).enqueue(GlobalValueSessionCallback())
    }

    /**
     * Asks for the lessons changed since version; the results go to onGetLessonSuccess.
     */
    fun onRefreshLesson(version: String) {
        api.getLessonsFromDate(DateBody(version)).enqueue(LessonsFromDateCallback())
    }

    fun getLessonsUuid(context: Context) {
        api.getLessonsUUID().enqueue(LessonsUuidCallback(context))
    }

    fun setUnlockPhoto(photo: MultipartBody.Part) {
        api.setUnlockPhoto(photo).enqueue(closeBody)
    }

    fun setVerifiedUser() {
        api.setVerifiedUser().enqueue(closeBody)
    }

    fun setPremium(sku: String) {
        api.setPremium(PremiumSku(sku)).enqueue(closeBody)
    }

    fun setPremiumAnalytics(sku: String, packageName: String, purchaseTime: Long, accountId: String?,
                            profileId: String?, orderId: String, purchaseToken: String,
                            autoRenewing: Boolean, purchaseState: Int) {
        // Every purchase field is forwarded as given; only accountId and profileId may be null.
        api.setPremiumAnalytics(PremiumInfos(sku, packageName, purchaseTime, accountId, profileId,
            orderId, purchaseToken, autoRenewing, purchaseState)).enqueue(closeBody)
    }
}
