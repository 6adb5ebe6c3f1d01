/*
 * Provides the registration screen's graph: an AuthScope credentials model and view model, each
 * shared within the scope, plus the registering activity's support fragment manager.
 */
package com.norlevik.ixrerel.injection.ui

import androidx.fragment.app.FragmentManager
import com.norlevik.ixrerel.injection.scopes.AuthScope
import com.norlevik.ixrerel.ui.auth.AuthViewModel
import com.norlevik.ixrerel.ui.auth.CredentialsModel
import com.norlevik.ixrerel.ui.auth.register.AuthRegisterActivity
import com.ixrerel.presentation.auth.AuthPresenter
import com.prilemex.presentation.lib.event.EventBus
import com.prilemex.presentation.lib.util.ToastManager
import dagger.Module
import dagger.Provides

@Module(includes = [RegisterModule.Dependencies::class])
abstract class RegisterModule {
    @Module
    class Dependencies {
        @Provides
        @AuthScope
        fun provideCredentialsModel(): CredentialsModel = CredentialsModel()

        @Provides
        @AuthScope
        fun provideAuthModel(toastManager: ToastManager,
                             authPresenter: AuthPresenter,
                             eventBus: EventBus) =
                AuthViewModel(toastManager, authPresenter, eventBus)

        /**
         * Unscoped, so each request reads supportFragmentManager again from the
         * AuthRegisterActivity instance, which the graph must already hold.
         */
        @Provides
        fun provideFragmentManager(authRegisterActivity: AuthRegisterActivity): FragmentManager =
                authRegisterActivity.supportFragmentManager
    }
}
