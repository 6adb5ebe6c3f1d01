/*
 * Supplies the auth screen's credentials model and view model to Dagger through the nested
 * Dependencies module, which the abstract outer module pulls in via includes.
 */
package com.norlevik.ixrerel.injection.ui

import com.norlevik.ixrerel.injection.scopes.AuthScope
import com.norlevik.ixrerel.ui.auth.AuthViewModel
import com.norlevik.ixrerel.ui.auth.CredentialsModel
import com.ixrerel.presentation.auth.AuthPresenter
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager
import dagger.Module
import dagger.Provides

@Module(includes = [AuthModule.Dependencies::class])
abstract class AuthModule {
    @Module
    class Dependencies {

        @Provides
        @AuthScope
        fun provideCredentialsModel(): CredentialsModel = CredentialsModel()

        /**
         * AuthScope makes Dagger keep one instance per scoped component, so every injection point
         * there shares this view model.
         */
        @Provides
        @AuthScope
        fun provideAuthModel(toastManager: ToastManager,
                             authPresenter: AuthPresenter,
                             eventBus: EventBus) =
                AuthViewModel(toastManager, authPresenter, eventBus)
    }
}
