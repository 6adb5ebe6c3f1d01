/*
 * Gson model for one category; keys missing from the JSON keep their initializer values, such as
 * uuid -1.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryResponse
{
    @Expose
    @SerializedName("isLock")
    var isLock: Int = 0
    @Expose
    @SerializedName("uuid")
    var uuid: Int = -1
    @Expose
    @SerializedName("name")
    var name: String = ""
    @Expose
    @SerializedName("created_at")
    var created_at: String = ""
    @Expose
    @SerializedName("updated_at")
    var updated_at: String = ""

    // Any nonzero isLock, negative included, means locked; only 0, which is also the default,
    // reads as unlocked.
    fun isLocked():Boolean{
        if(isLock == 0){
            return false
        }else {
            return true
        }
    }
}
