/*
 * Supplies app-wide Dagger bindings: Application and Resources from App, UI helpers, executors,
 * error and network managers, event subjects and a BLE client. Every provider except MsgManager
 * and EmptyStateModel is @Singleton, so each of the others yields one shared instance per
 * AppComponent. The dependencies chain back to the bound App: ErrorManager needs Resources and
 * NetworkManager, and NetworkManager needs Application.
 */
package com.norlevik.ixrerel.injection.app

import android.app.Application
import android.content.res.Resources
import ixvazo.sdk.MsgManager
import com.polidea.rxandroidble2.RxBleClient
import com.norlevik.ixrerel.App
import com.norlevik.ixrerel.injection.data.DataModule
import com.norlevik.ixrerel.ui.EmptyStateModelImpl
import com.prilemex.common.exception.UnauthorizedException
import com.prilemex.presentation.lib.error.ErrorManager
import com.prilemex.presentation.lib.error.NetworkManager
import com.prilemex.presentation.lib.event.Event
import com.prilemex.presentation.lib.executor.AndroidExecutors
import com.prilemex.presentation.lib.executor.PresentationExecutor
import com.prilemex.presentation.lib.executor.TaskExecutor
import com.prilemex.presentation.lib.model.EmptyStateModel
import com.prilemex.presentation.lib.util.MainThreadExecutor
import com.prilemex.presentation.lib.util.ToastManager
import dagger.Module
import dagger.Provides
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Singleton

/**
 * DataModule's bindings join this graph, so anything injected here can also draw on them.
 */
@Module(includes = arrayOf(DataModule::class))
open class AppModule {

    @Singleton
    @Provides
    fun provideApplication(app: App): Application {
        // Exposes the bound App as Application, which the providers below request instead of App.
        return app as Application
    }

    @Singleton
    @Provides
    fun provideResources(app: App): Resources {
        return app.resources
    }

    @Singleton
    @Provides
    fun provideToastManager(app: Application): ToastManager {
        return ToastManager(app)
    }

    @Singleton
    @Provides
    fun providePresentationExecutor(mainThreadExecutor: MainThreadExecutor): PresentationExecutor {
        // UI-side work runs on the main-thread executor through this PresentationExecutor binding.
        return mainThreadExecutor
    }

    @Singleton
    @Provides
    fun provideTaskExecutor(): TaskExecutor {
        // Background tasks share one executor taken from AndroidExecutors.
        return AndroidExecutors.backgroundExecutor()
    }

    @Singleton
    @Provides
    fun provideNetworkManager(application: Application): NetworkManager {
        return NetworkManager(application)
    }

    @Singleton
    @Provides
    fun provideErrorManager(resources: Resources, networkManager: NetworkManager): ErrorManager {
        return ErrorManager(resources, networkManager)
    }

    /**
     * Unscoped, so each injection point gets a new MsgManager.
     */
    @Provides
    fun provideMsgManager(): MsgManager {
        return MsgManager();
    }

    /**
     * One shared subject, so every component that injects it publishes to and observes the same
     * stream of UnauthorizedException; observers get only emissions made after they subscribe.
     */
    @Singleton
    @Provides
    fun provideUnautorizedSubject(): PublishSubject<UnauthorizedException> {
        return PublishSubject.create<UnauthorizedException>();
    }

    /**
     * App-wide event bus shared by every injector of PublishSubject<Event>.
     */
    @Singleton
    @Provides
    fun provideEventPublisher(): PublishSubject<Event> {
        val subject = PublishSubject.create<Event>()

        subject.subscribeOn(Schedulers.io())
        subject.observeOn(AndroidSchedulers.mainThread())

        return subject;
    }

    /**
     * A single RxBleClient is created from the Application context and shared.
     */
    @Singleton
    @Provides
    fun provideBleClient(app: Application): RxBleClient {
        return RxBleClient.create(app)
    }

    /**
     * Binds the interface to EmptyStateModelImpl with no scope set here.
     */
    @Provides
    fun provideEmptyStateModel(impl: EmptyStateModelImpl) : EmptyStateModel = impl;
}
