/*
 * Exposes the current User, wrapped in a DataState, to the presentation layer.
 */
package com.ixrerel.presentation.user

import com.ixrerel.domain.model.User
import com.prilemex.presentation.lib.view.DataState

interface UserViewState {

    val userState: DataState<User>

}
