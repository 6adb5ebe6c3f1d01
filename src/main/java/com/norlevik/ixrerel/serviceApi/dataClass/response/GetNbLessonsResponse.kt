/*
 * Gson wrapper for the nbLessons count; -1 remains when the key is absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetNbLessonsResponse

{
    @Expose
    @SerializedName("nbLessons")
    var nbLessons: Int = -1


}
