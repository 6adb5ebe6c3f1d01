/*
 * Reads, updates and creates users through the remote service. Each call builds a UserBody or a
 * query and reads the response body. The JSON mapper then turns that body into UserData, so a null
 * result from transform makes !! throw NullPointerException.
 */
package com.ixrerel.data.remote

import com.ixrerel.data.entity.AccessTokenData
import com.ixrerel.data.entity.IxrerelAccountData
import com.ixrerel.data.entity.UserData
import com.ixrerel.data.remote.api.IxrerelService
import com.ixrerel.data.remote.api.request.UserBody
import com.ixrerel.data.remote.mapper.UserJsonMapper
import com.ixrerel.data.store.UserStore
import java.io.IOException
import javax.inject.Inject

class UserRemoteStoreImpl @Inject constructor(private val service: IxrerelService,
                                              private val mapper: UserJsonMapper) : UserStore.Remote {

    /**
     * The formatted token goes to the endpoint that takes an authorization value, while the
     * account overload below uses the plain getMe call.
     */
    override fun getMe(accessTokenData: AccessTokenData): UserData {
        return mapper.transform(service.getMeWithAuthorization(
            accessTokenData.formattedAccessToken).body())!!
    }

    override fun getMe(account: IxrerelAccountData): UserData = mapper.transform(
        service.getMe().body())!!

    override fun updateMe(account: IxrerelAccountData, user: UserData): UserData {
        return mapper.transform(
            service.updateMe(UserBody(user)).body())!!
    }

    override fun updatePassword(account: IxrerelAccountData, currentPassword: String,
                                newPassword: String): Boolean = true

    /**
     * Success depends only on the HTTP status from execute; the response body is never read.
     */
    override fun forgotPassword(email: String, clientId: String): Boolean = service.forgotPassword(
        UserBody(UserData(email = email)),
        clientId).execute().isSuccessful

    override fun signUp(email: String, password: String, clientId: String): UserData {
        // Only the email is set on the user; the password travels as a separate field of UserBody.
        val body = service.signUp(UserBody(UserData(email = email), password), clientId).execute()
            .body()
        return mapper.transform(body)!!
    }

    /**
     * The reset token is sent twice, once inside the body next to an empty UserData and once as
     * its own argument.
     */
    override fun changePassword(password: String, clientId: String,
                                resetPasswordToken: String): UserData = mapper.transform(service.changePassword(
        UserBody(user = UserData(), password = password,
            resetPasswordToken = resetPasswordToken), clientId, resetPasswordToken).body())!!

    @Throws(IOException::class)
    override fun findUserByEmail(account: IxrerelAccountData, email: String): UserData {
        return mapper.transform(service.getUserByEmail(email).body())!!
    }

}
