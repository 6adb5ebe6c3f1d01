/*
 * Holds a user record from JSON, with admin and the verified flag kept as Ints that helpers turn
 * into Booleans.
 */
package com.norlevik.ixrerel.serviceApi.dataClass.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserClassResponse {
    @SerializedName("id")
    @Expose
    var id:Int = -1

    @SerializedName("email")
    @Expose
    var email:String = ""

    @SerializedName("hashed_password")
    @Expose
    var hashed_password:String = ""

    @SerializedName("admin")
    @Expose
    var admin:Int = -1

    /**
     * Only the value 1 counts as admin, so 0 and the default -1 both give false.
     */
    fun getIsAdmin(): Boolean {
        return admin == 1
    }

    /**
     * The JSON key isVerified fills this Int, not the Boolean property below.
     */
    @SerializedName("isVerified")
    @Expose
    var verified:Int = -1

    /**
     * This property has no backing field; it reads verified and writes 1 for true and 0 for false.
     */
    var isVerified: Boolean
        get() = verified == 1
        set(value) {
        if(value)
            verified = 1
        else
            verified = 0
    }

    @SerializedName("pseudo")
    @Expose
    var pseudo:String = ""
}
