/*
 * Declares the Retrofit contract for the backend: every method is an HTTP POST to the same api.php
 * endpoint, and the op query parameter fixed in each annotation selects the server operation.
 * Retrofit builds the implementation at runtime. Each method returns a Call that must be executed
 * or enqueued, and only once. Typed responses are filled by the converter, while methods typed
 * ResponseBody hand back the raw body. Each path is relative, so it resolves against the Retrofit
 * base URL, which has to end with a slash.
 */
package com.norlevik.ixrerel.serviceApi

import com.norlevik.ixrerel.serviceApi.dataClass.body.AppUtilization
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
import com.norlevik.ixrerel.serviceApi.dataClass.body.UserSensor
import com.norlevik.ixrerel.serviceApi.dataClass.response.FavoriteResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetCategoriesResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetGlobalValueSessionResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetKitsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetLessonsUUIDResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetMyRankOnLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetNbLessonsResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPlaybacksResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPopularSong
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPositionForLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetPresetResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetSessionResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.GetTop3ScoreByLessonResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.HelloResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.LoginResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.NewPopPlaybackResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.PlaybackCategoriesResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.RegisterResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.RemoteUuidResponse
import com.norlevik.ixrerel.serviceApi.dataClass.response.ServiceResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface Api {
    @POST("api.php?op=hello")
    fun hello(@Body device: UserDevice): Call<HelloResponse>

    @POST("api.php?op=login")
    fun login(@Body user: LoginUser): Call<LoginResponse>

    @POST("api.php?op=signup")
    fun signup(@Body user: UserRegister): Call<RegisterResponse>

    /**
     * A raw ResponseBody result, as here and in the other setters, is not parsed; the caller must
     * close it or read it fully to release the OkHttp connection.
     */
    @POST("api.php?op=forgotpass")
    fun forgotPassword(@Body user: ForgotUser): Call<ResponseBody>

    @POST("api.php?op=getKits")
    fun getKits(): Call<GetKitsResponse>

    @POST("api.php?op=getCategories")
    fun getCategories(): Call<GetCategoriesResponse>

    @POST("api.php?op=getLessons")
    fun getLessons(): Call<GetLessonsResponse>

    @POST("api.php?op=getLessonsUUID")
    fun getLessonsUUID(): Call<GetLessonsUUIDResponse>

    /**
     * This reuses GetLessonsResponse, so a date-filtered result goes through the same parsing type
     * as getLessons.
     */
    @POST("api.php?op=getLessonsFromDate")
    fun getLessonsFromDate(@Body dateBody: DateBody): Call<GetLessonsResponse>

    @POST("api.php?op=getNbLessons")
    fun getNbLessons(): Call<GetNbLessonsResponse>

    @POST("api.php?op=getPlaybackCategories")
    fun getPlaybackCategories(): Call<PlaybackCategoriesResponse>

    @POST("api.php?op=getPlaybacks")
    fun getPlaybacks(): Call<GetPlaybacksResponse>

    @POST("api.php?op=getPreset")
    fun getPreset(@Body uuid: RemoteUuidBody): Call<GetPresetResponse>

    /**
     * Storing and fetching use different types: setPreset sends a PresetBody and is answered with
     * a RemoteUuidResponse, while getPreset takes a RemoteUuidBody.
     */
    @POST("api.php?op=setPreset")
    fun setPreset(@Body preset: PresetBody): Call<RemoteUuidResponse>

    /**
     * Deletion takes its own DeleteUuidBody, so the object passed to getPreset cannot be sent
     * here.
     */
    @POST("api.php?op=deletePreset")
    fun deletePreset(@Body deleteUuidBody: DeleteUuidBody): Call<ResponseBody>

    @POST("api.php?op=setSensor")
    fun setSensor(@Body userSensor: UserSensor): Call<ResponseBody>

    /**
     * Favorites are asymmetric: adding sends a FavoriteRequest and parses a FavoriteResponse,
     * while removing sends a RemoteUuidBody and gets a raw body back.
     */
    @POST("api.php?op=setFavorite")
    fun setFavorite(@Body favoriteRequest: FavoriteRequest): Call<FavoriteResponse>

    @POST("api.php?op=removeFavorite")
    fun removeFavorite(@Body remoteUuidBody: RemoteUuidBody): Call<ResponseBody>

    @POST("api.php?op=setPseudo")
    fun setPseudo(@Body pseudo: PseudoBody): Call<ServiceResponse>

    @POST("api.php?op=setUnlockPhoto")
    @Multipart
    fun setUnlockPhoto(@Part image: MultipartBody.Part): Call<ResponseBody>

    /**
     * This call has neither a body nor a parsed result, so success can only be read from the HTTP
     * status through Response.isSuccessful.
     */
    @POST("api.php?op=setVerifiedUser")
    fun setVerifiedUser(): Call<ResponseBody>

    @POST("api.php?op=setSession")
    fun setSession(@Body session: SessionBody): Call<RemoteUuidResponse>

    @POST("api.php?op=getSession")
    fun getSession(@Body uuid: RemoteUuidBody): Call<GetSessionResponse>

    @POST("api.php?op=setAppUtilization")
    fun setAppUtilization(@Body appUtilization: AppUtilization): Call<ResponseBody>

    @POST("api.php?op=setPremiumAnalytics")
    fun setPremiumAnalytics(@Body premiumInfos: PremiumInfos): Call<ResponseBody>

    @POST("api.php?op=setSearchTerms")
    fun setSearchTerms(@Body setSearchTerms: SearchTerms): Call<ResponseBody>

    @POST("api.php?op=getPopularSong")
    fun getPopularSong(): Call<GetPopularSong>

    @POST("api.php?op=setSessionAnalytic")
    fun setSessionAnalytic(@Body sessionAnalytic: SessionAnalytic): Call<ResponseBody>

    @POST("api.php?op=setPresetAnalytic")
    fun setPresetAnalytic(@Body presetAnalytic: PresetAnalytic): Call<ResponseBody>

    /**
     * getTop3ScoreByLesson, getGlobalValueSession and getMyRankOnLesson all take a LessonUuidBody,
     * so one body object for a lesson can serve all three queries; getPositionForLesson needs a
     * GetMyRank body instead.
     */
    @POST("api.php?op=getTop3ScoreByLesson")
    fun getTop3ScoreByLesson(@Body lessonUuidBody: LessonUuidBody): Call<GetTop3ScoreByLessonResponse>

    @POST("api.php?op=setPremium")
    fun setPremium(@Body sku: PremiumSku): Call<ResponseBody>

    @POST("api.php?op=getGlobalValueSession")
    fun getGlobalValueSession(@Body lessonUuidBody: LessonUuidBody): Call<GetGlobalValueSessionResponse>

    @POST("api.php?op=getPositionForLesson")
    fun getPositionForLesson(@Body getMyRank: GetMyRank): Call<GetPositionForLessonResponse>

    @POST("api.php?op=setPlaybackAnalytics")
    fun setPlaybackAnalytics(@Body playbackUUIDBody: PlaybackUUIDBody): Call<ResponseBody>

    @POST("api.php?op=getMyRankOnLesson")
    fun getMyRankOnLesson(@Body lessonUuidBody: LessonUuidBody): Call<GetMyRankOnLessonResponse>

    @POST("api.php?op=getNewPopPlaybacks")
    fun getNewPopPlaybacks(): Call<NewPopPlaybackResponse>
}
