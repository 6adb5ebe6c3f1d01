/*
 * Reads one uid_category number from JSON; it stays -1 when the key is absent.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UidCategoryResponse {
    @SerializedName("uid_category")
    @Expose
    var uid_category:Int = -1
}
