/*
 * Holds bindable email and password input for auth forms. Whenever either value changes, it clears
 * the shown errors and signals credentialsValid so bound views recompute it. Validity checks only
 * the fields whose visibility flag is set.
 */
package com.norlevik.ixrerel.ui.auth

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.util.Patterns
import com.norlevik.ixrerel.BR

class CredentialsModel : BaseObservable() {

    @Bindable
    var email: String? = null
        set(value) {
            field = value?.trim()
            errorEmail.set(null)
            error.set(null)
            notifyPropertyChanged(BR.email)
            notifyPropertyChanged(BR.credentialsValid)
        }

    @Bindable
    var password: String? = null
        set(value) {
            field = value
            errorPassword.set(null)
            error.set(null)
            notifyPropertyChanged(BR.password)
            notifyPropertyChanged(BR.credentialsValid)
        }

    val errorEmail = ObservableField<String>()
    val errorPassword = ObservableField<String>()
    val error = ObservableField<String>()

    val emailVisible = ObservableBoolean(true)
    val passwordVisible = ObservableBoolean(true)


    /**
     * Assigning through the properties runs their setters, so clearing also wipes every error
     * message.
     */
    fun clear() {
        email = null
        password = null
        emailVisible.set(true)
        passwordVisible.set(true)
    }

    @Bindable
    fun isCredentialsValid(): Boolean {

        var valid = true

        // A hidden field is skipped, so with both hidden the result stays true; a visible email
        // must be non-blank and match Patterns.EMAIL_ADDRESS.
        if (emailVisible.get()) {
            val emailCheck = email
            valid = !(emailCheck == null || emailCheck.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(emailCheck).matches())
        }

        if (passwordVisible.get()) {
            valid = valid && !(password == null || password!!.isBlank())
        }

        return valid
    }
}
