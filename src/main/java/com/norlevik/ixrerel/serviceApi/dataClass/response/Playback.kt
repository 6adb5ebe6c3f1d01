/*
 * Gson-mapped playback record with uuid, title, name, artiste, timestamps and category entries.
 * isPremium and debug arrive from JSON as integers, and the getters at the end turn them into
 * booleans.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Playback {
    @SerializedName("debug")
    @Expose
    var debug: Int = 0

    @SerializedName("isPremium")
    @Expose
    var isPremium: Int = 0

    @SerializedName("uuid")
    @Expose
    var uuid: Int = -1

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("artiste")
    @Expose
    var artiste: String = ""

    /**
     * In LessonResponse the same key holds a single Int, but here it maps to a list of category
     * objects.
     */
    @SerializedName("uid_category")
    @Expose
    var uid_category: List<UidCategoryResponse> = listOf()

    @SerializedName("created_at")
    @Expose
    var created_at: String = ""

    @SerializedName("updated_at")
    @Expose
    var updated_at: String = ""

    /**
     * Returns premium only when isPremium equals 1. The default 0 gives false.
     */
    fun getIsPremium() = this.isPremium == 1
    fun getDebug_2() = this.debug == 1



}
