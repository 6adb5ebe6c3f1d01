/*
 * Builds the JSON request body that nests user fields under a "user" key; the secondary
 * constructors copy email, level, country and newsletter from a UserData and fill the password
 * fields from one value.
 */
package com.ixrerel.data.remote.api.request

import com.ixrerel.data.entity.UserData
import com.squareup.moshi.Json

@Suppress("PropertyName")
class UserBody() {

  @Json(name = "user")
  var user: Content = Content()

  constructor(user: UserData? = null, password: String? = null, resetPasswordToken: String? = null) : this() {
    this.user = Content(user, password, resetPasswordToken)
  }

  class Content(
      @Json(name = "email")
      var email: String? = null,

      @Json(name = "password")
      var password: String? = null,

      @Json(name = "password_confirmation")
      var passwordConfirmation: String? = null,

      @Json(name = "reset_password_token")
      var resetPasswordToken: String? = null,

      @Json(name = "level")
      var level: Int? = null,

      @Json(name = "country")
      var country: String? = null,

      @Json(name = "newsletter")
      var newsletter: Boolean? = null
  ) {
    constructor(user: UserData?, password: String?, resetPasswordToken: String?) : this() {
      // With a null user every field stays null, including password and reset token, because the
      // constructor returns before setting them.
      if (user == null) return
      this.email = user.email
      this.level = user.level
      this.country = user.country
      this.newsletter = user.newsletter
      if (password != null) {
        // One password is sent as both password and its confirmation.
        this.password = password
        this.passwordConfirmation = password
      }
      this.resetPasswordToken = resetPasswordToken
    }
  }
}
