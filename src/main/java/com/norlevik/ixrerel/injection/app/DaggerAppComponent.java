/*
 * Builds and holds the dependency graph for App. The nested Builder fills in default modules and
 * requires the App instance. The constructor then wires one provider per dependency in a fixed
 * order, and inject(App) hands the App two dispatchers that map each activity or service class to
 * a provider of its subcomponent builder. Each later injection of an activity or of the
 * authenticator service builds a fresh subcomponent, which reads the enclosing component's shared
 * providers and sets the target's fields. Providers wrapped in DoubleCheck yield one object for
 * the life of their component or subcomponent, while the others build a new object on every get().
 */
package com.norlevik.ixrerel.injection.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.res.Resources;

import ixvazo.sdk.MsgManager;

import com.polidea.rxandroidble2.RxBleClient;
import com.norlevik.ixrerel.App;
import com.norlevik.ixrerel.App_MembersInjector;
import com.norlevik.ixrerel.adapter.InstrumentDetailBinder;
import com.norlevik.ixrerel.adapter.InstrumentDetailBinder_Factory;
import com.norlevik.ixrerel.adapter.SensorBinder;
import com.norlevik.ixrerel.auth.IxrerelAuthenticatorService;
import com.norlevik.ixrerel.auth.IxrerelAuthenticatorService_MembersInjector;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindForgotPasswordActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindInstrumentConfigActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindMainActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindSensorConfigActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindSensorsActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindSettingsActivity;
import com.norlevik.ixrerel.injection.contributor.ActivityContributorModule_BindValidatePasswordActivity;
import com.norlevik.ixrerel.injection.contributor.ServiceContributorModule_BindIxrerelAuthenticator;
import com.norlevik.ixrerel.injection.data.TokenDataModule;
import com.norlevik.ixrerel.injection.data.TokenDataModule_Dependencies_ProvideTokenLocalStoreFactory;
import com.norlevik.ixrerel.injection.data.UserDataModule;
import com.norlevik.ixrerel.injection.data.UserDataModule_Dependencies_ProvideUserLocalStoreFactory;
import com.norlevik.ixrerel.injection.data.base.LocalModule;
import com.norlevik.ixrerel.injection.data.base.LocalModule_ProvideAccountRealmContainerFactory;
import com.norlevik.ixrerel.injection.data.base.LocalModule_ProvideBackgroundLooperFactory;
import com.norlevik.ixrerel.injection.data.base.NetworkModule;
import com.norlevik.ixrerel.injection.data.base.NetworkModule_ProvideAuthServiceFactory;
import com.norlevik.ixrerel.injection.data.base.NetworkModule_ProvideCTWFServiceFactory;
import com.norlevik.ixrerel.injection.ui.AuthModule;
import com.norlevik.ixrerel.injection.ui.AuthModule_Dependencies_ProvideAuthModelFactory;
import com.norlevik.ixrerel.injection.ui.AuthModule_Dependencies_ProvideCredentialsModelFactory;
import com.norlevik.ixrerel.model.InstrumentModel;
import com.norlevik.ixrerel.model.InstrumentModel_Factory;
import com.norlevik.ixrerel.model.SensorModel;
import com.norlevik.ixrerel.ui.EmptyStateModelImpl;
import com.norlevik.ixrerel.ui.EmptyStateModelImpl_Factory;
import com.norlevik.ixrerel.ui.auth.AuthViewModel;
import com.norlevik.ixrerel.ui.auth.CredentialsModel;
import com.norlevik.ixrerel.ui.auth.password.ForgotPasswordActivity;
import com.norlevik.ixrerel.ui.auth.password.ForgotPasswordActivity_MembersInjector;
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity;
import com.norlevik.ixrerel.ui.auth.password.ValidatePasswordActivity_MembersInjector;
import com.norlevik.ixrerel.ui.MainActivity;
import com.norlevik.ixrerel.ui.MainActivity_MembersInjector;
import com.norlevik.ixrerel.ui.main.MainViewModel;
import com.norlevik.ixrerel.ui.main.MainViewModel_Factory;
import com.norlevik.ixrerel.ui.sensors.DrumHelper;
import com.norlevik.ixrerel.ui.sensors.DrumHelper_Factory;
import com.norlevik.ixrerel.ui.sensors.SensorsActivity;
import com.norlevik.ixrerel.ui.sensors.SensorsActivity_MembersInjector;
import com.norlevik.ixrerel.ui.sensors.SensorsViewModel;
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity;
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigActivity_MembersInjector;
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigViewModel;
import com.norlevik.ixrerel.ui.sensors.config.SensorConfigViewModel_Factory;
import com.norlevik.ixrerel.ui.settings.SettingsActivity;
import com.norlevik.ixrerel.ui.settings.SettingsActivity_MembersInjector;
import com.norlevik.ixrerel.ui.settings.SettingsDetailViewModel;
import com.norlevik.ixrerel.ui.settings.SettingsDetailViewModel_Factory;
import com.norlevik.ixrerel.ui.settings.SettingsViewModel;
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity;
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigActivity_MembersInjector;
import com.norlevik.ixrerel.ui.settings.instrument.InstrumentConfigViewModel;
import com.ixrerel.data.TokenRepositoryImpl;
import com.ixrerel.data.TokenRepositoryImpl_Factory;
import com.ixrerel.data.UserRepositoryImpl;
import com.ixrerel.data.UserRepositoryImpl_Factory;
import com.ixrerel.data.local.db.AccountRealmContainer;
import com.ixrerel.data.local.mapper.UserRealmMapper;
import com.ixrerel.data.local.mapper.UserRealmMapper_Factory;
import com.ixrerel.data.mapper.AccessTokenDataMapper;
import com.ixrerel.data.mapper.AccessTokenDataMapper_Factory;
import com.ixrerel.data.mapper.UserDataMapper;
import com.ixrerel.data.mapper.UserDataMapper_Factory;
import com.ixrerel.data.remote.TokenRemoteStoreImpl;
import com.ixrerel.data.remote.TokenRemoteStoreImpl_Factory;
import com.ixrerel.data.remote.UserRemoteStoreImpl;
import com.ixrerel.data.remote.UserRemoteStoreImpl_Factory;
import com.ixrerel.data.remote.api.AuthService;
import com.ixrerel.data.remote.api.IxrerelService;
import com.ixrerel.data.remote.mapper.AccessTokenJsonMapper_Factory;
import com.ixrerel.data.remote.mapper.UserJsonMapper;
import com.ixrerel.data.remote.mapper.UserJsonMapper_Factory;
import com.ixrerel.data.store.TokenStore;
import com.ixrerel.data.store.UserStore;
import com.ixrerel.domain.interactor.impl.AuthInteractorImpl;
import com.ixrerel.domain.interactor.impl.AuthInteractorImpl_Factory;
import com.ixrerel.domain.repository.TokenRepository;
import com.ixrerel.presentation.auth.AuthPresenterImpl;
import com.ixrerel.presentation.auth.AuthPresenterImpl_Factory;
import com.prilemex.common.exception.UnauthorizedException;
import com.prilemex.presentation.lib.BaseActivity_MembersInjector;
import com.prilemex.presentation.lib.error.ErrorManager;
import com.prilemex.presentation.lib.error.NetworkManager;
import com.prilemex.presentation.lib.event.Clicker;
import com.prilemex.presentation.lib.event.Event;
import com.prilemex.presentation.lib.event.EventBus;
import com.prilemex.presentation.lib.event.EventBus_Factory;
import com.prilemex.presentation.lib.executor.PresentationExecutor;
import com.prilemex.presentation.lib.executor.TaskExecutor;
import com.prilemex.presentation.lib.model.EmptyStateModel;
import com.prilemex.presentation.lib.util.BackgroundLooper;
import com.prilemex.presentation.lib.util.MainThreadExecutor_Factory;
import com.prilemex.presentation.lib.util.ToastManager;
import com.prilemex.presentation.lib.view_model.CollectionModel;
import com.prilemex.presentation.lib.view_model.CollectionModel_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Each inner subcomponent class is non-static, so it reads these provider fields straight from the
 * enclosing instance. That only works once initialize has assigned them all, which happens before
 * the constructor returns.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * This and the next seven builder providers return a new, unseeded builder on each get().
   * Because of that, every activity or service injection gets its own subcomponent and its own
   * per-subcomponent memoized objects.
   */
  private Provider<ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>
      forgotPasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent.Builder>
      validatePasswordActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindMainActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent.Builder>
      sensorsActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent.Builder>
      sensorConfigActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder>
      settingsActivitySubcomponentBuilderProvider;

  private Provider<ActivityContributorModule_BindInstrumentConfigActivity.InstrumentConfigActivitySubcomponent.Builder>
      instrumentConfigActivitySubcomponentBuilderProvider;

  private Provider<ServiceContributorModule_BindIxrerelAuthenticator.IxrerelAuthenticatorServiceSubcomponent.Builder>
      ixrerelAuthenticatorServiceSubcomponentBuilderProvider;

  /**
   * Memoized, so one subject exists per component. It is injected into every activity
   * subcomponent's BaseActivity fields and also passed to the IxrerelService provider, so they all
   * share that one subject.
   */
  private Provider<PublishSubject<UnauthorizedException>> provideUnautorizedSubjectProvider;

  /**
   * The one PublishSubject<Event> of the component. Every EventBus made in this class, whether
   * through EventBus_Factory or with new, is constructed from this same subject.
   */
  private Provider<PublishSubject<Event>> provideEventPublisherProvider;

  private Provider<AuthService> provideAuthServiceProvider;

  /**
   * Not memoized by itself, but its only reader is tokenRepositoryImplProvider, which is read only
   * through the memoized provideTokenRepositoryProvider. So in practice this is built once, when
   * the repository is first requested.
   */
  private Provider<TokenRemoteStoreImpl> tokenRemoteStoreImplProvider;

  /**
   * Wraps the App given to Builder.app. Each get() returns that same object.
   */
  private Provider<App> appProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<Resources> provideResourcesProvider;

  /**
   * Not memoized, and read only while building the token repository. It therefore runs once, when
   * the memoized repository is first created.
   */
  private Provider<TokenStore.Local> provideTokenLocalStoreProvider;

  private Provider<TokenRepositoryImpl> tokenRepositoryImplProvider;

  /**
   * The single TokenRepository of the component. It is shared by the IxrerelService, the auth
   * interactors, MainActivity's interactor and the authenticator service.
   */
  private Provider<TokenRepository> provideTokenRepositoryProvider;

  private Provider<AccountRealmContainer> provideAccountRealmContainerProvider;

  private Provider<BackgroundLooper> provideBackgroundLooperProvider;

  /**
   * Memoized IxrerelService, built from the network module, the token repository and the
   * unauthorized subject. Both of those providers must already be assigned when this one is
   * created.
   */
  private Provider<IxrerelService> provideCTWFServiceProvider;

  private Provider<ToastManager> provideToastManagerProvider;

  private Provider<PresentationExecutor> providePresentationExecutorProvider;

  private Provider<TaskExecutor> provideTaskExecutorProvider;

  private Provider<NetworkManager> provideNetworkManagerProvider;

  private Provider<ErrorManager> provideErrorManagerProvider;

  /**
   * Not memoized. Each get() asks UserDataModule.Dependencies for another UserStore.Local, and
   * each auth subcomponent's user repository factory reads it on every build.
   */
  private Provider<UserStore.Local> provideUserLocalStoreProvider;

  private Provider<DrumHelper> drumHelperProvider;

  /**
   * Not memoized. Each get() calls AppModule again, so whether MsgManager objects are shared
   * depends entirely on AppModule.
   */
  private Provider<MsgManager> provideMsgManagerProvider;

  private Provider<RxBleClient> provideBleClientProvider;

  /**
   * This and provideEmptyStateModelProvider are not memoized. Each CollectionModel built in the
   * settings subcomponent therefore gets its own EmptyStateModel.
   */
  private Provider<EmptyStateModelImpl> emptyStateModelImplProvider;

  private Provider<EmptyStateModel> provideEmptyStateModelProvider;

  /**
   * Kept so the injection methods can call provideMsgManager and provideEmptyStateModel on the
   * same module directly, without going through a provider.
   */
  private AppModule appModule;

  /**
   * Holds the builder's dependencies2, which is the UserDataModule.Dependencies. It is not the
   * TokenDataModule.Dependencies that the builder calls dependencies. MainActivity injection uses
   * it to build a user local store inline.
   */
  private UserDataModule.Dependencies dependencies;

  /**
   * Only Builder.build reaches this constructor, after every module default is filled in and the
   * App has been checked, so initialize never sees a null module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each factory's create call keeps the Provider objects it is handed. A provider must therefore
   * be assigned above any line that passes it. For example, moving the
   * provideTokenRepositoryProvider assignment below provideCTWFServiceProvider would give that
   * factory null in place of a provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The subcomponent builder is created only when the dispatcher calls get(), not here.
    // Initializing this component therefore builds no activity objects.
    this.forgotPasswordActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder>() {
          @Override
          public ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent.Builder
              get() {
            return new ForgotPasswordActivitySubcomponentBuilder();
          }
        };
    this.validatePasswordActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent.Builder>() {
          @Override
          public ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent.Builder
              get() {
            return new ValidatePasswordActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindMainActivity.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityContributorModule_BindMainActivity.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.sensorsActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent.Builder>() {
          @Override
          public ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent.Builder
              get() {
            return new SensorsActivitySubcomponentBuilder();
          }
        };
    this.sensorConfigActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindSensorConfigActivity
            .SensorConfigActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent
                  .Builder
              get() {
            return new SensorConfigActivitySubcomponentBuilder();
          }
        };
    this.settingsActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder>() {
          @Override
          public ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent
                  .Builder
              get() {
            return new SettingsActivitySubcomponentBuilder();
          }
        };
    this.instrumentConfigActivitySubcomponentBuilderProvider =
        new Provider<ActivityContributorModule_BindInstrumentConfigActivity
            .InstrumentConfigActivitySubcomponent
            .Builder>() {
          @Override
          public ActivityContributorModule_BindInstrumentConfigActivity
                  .InstrumentConfigActivitySubcomponent.Builder
              get() {
            return new InstrumentConfigActivitySubcomponentBuilder();
          }
        };
    this.ixrerelAuthenticatorServiceSubcomponentBuilderProvider =
        new Provider<ServiceContributorModule_BindIxrerelAuthenticator
            .IxrerelAuthenticatorServiceSubcomponent
            .Builder>() {
          @Override
          public ServiceContributorModule_BindIxrerelAuthenticator
                  .IxrerelAuthenticatorServiceSubcomponent.Builder
              get() {
            return new IxrerelAuthenticatorServiceSubcomponentBuilder();
          }
        };
    // DoubleCheck memoizes the factory, so the first get() creates the subject and every later
    // get() returns the same one.
    this.provideUnautorizedSubjectProvider =
        DoubleCheck.provider(AppModule_ProvideUnautorizedSubjectFactory.create(builder.appModule));
    this.provideEventPublisherProvider =
        DoubleCheck.provider(AppModule_ProvideEventPublisherFactory.create(builder.appModule));
    // Memoized AuthService. It must be assigned before tokenRemoteStoreImplProvider, which
    // captures it.
    this.provideAuthServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideAuthServiceFactory.create(builder.networkModule));
    // AccessTokenJsonMapper_Factory.create() is passed inline. Its mapper is therefore built
    // whenever this provider builds a remote store.
    this.tokenRemoteStoreImplProvider =
        TokenRemoteStoreImpl_Factory.create(
            provideAuthServiceProvider, AccessTokenJsonMapper_Factory.create());
    // Must come before the Application and Resources providers below, which both capture
    // appProvider.
    this.appProvider = InstanceFactory.<App>create(builder.app);
    // Memoized Application from AppModule. The token local store, ToastManager, NetworkManager,
    // BLE client and authenticator service all read this one instance.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppModule_ProvideApplicationFactory.create(builder.appModule, appProvider));
    // Memoized Resources, read by the error manager, DrumHelper, the empty-state model and most
    // view models. Every one of them gets the same object.
    this.provideResourcesProvider =
        DoubleCheck.provider(AppModule_ProvideResourcesFactory.create(builder.appModule, appProvider));
    // Here builder.dependencies is the TokenDataModule.Dependencies. It gets the Application and
    // Resources providers assigned just above.
    this.provideTokenLocalStoreProvider =
        TokenDataModule_Dependencies_ProvideTokenLocalStoreFactory.create(
            builder.dependencies, provideApplicationProvider, provideResourcesProvider);
    // The raw casts suppress a generic mismatch between the implementation-typed provider and the
    // parameter type this factory declares. The unchecked warning is silenced on initialize.
    this.tokenRepositoryImplProvider =
        TokenRepositoryImpl_Factory.create(
            (Provider) tokenRemoteStoreImplProvider,
            provideTokenLocalStoreProvider,
            AccessTokenDataMapper_Factory.create());
    // Wrapping the implementation provider in DoubleCheck is what makes the repository, its remote
    // store and its local store all single instances for the component.
    this.provideTokenRepositoryProvider =
        DoubleCheck.provider((Provider) tokenRepositoryImplProvider);
    // Both local providers are memoized. The user local store therefore always gets the same realm
    // container and background looper, whether it is built by factory or inline in MainActivity
    // injection.
    this.provideAccountRealmContainerProvider =
        DoubleCheck.provider(
            LocalModule_ProvideAccountRealmContainerFactory.create(builder.localModule));
    this.provideBackgroundLooperProvider =
        DoubleCheck.provider(
            LocalModule_ProvideBackgroundLooperFactory.create(builder.localModule));
    this.dependencies = builder.dependencies2;
    this.provideCTWFServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideCTWFServiceFactory.create(
                builder.networkModule, provideTokenRepositoryProvider, provideUnautorizedSubjectProvider));
    // One ToastManager for the component. It is shared by the auth models, the main, sensor-config
    // and instrument-config view models, and the activities that take it.
    this.provideToastManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideToastManagerFactory.create(builder.appModule, provideApplicationProvider));
    // MainThreadExecutor_Factory would give a new executor on each call. The DoubleCheck wrapper
    // means AppModule is asked only once, so a single PresentationExecutor exists.
    this.providePresentationExecutorProvider =
        DoubleCheck.provider(
            AppModule_ProvidePresentationExecutorFactory.create(
                builder.appModule, MainThreadExecutor_Factory.create()));
    this.provideTaskExecutorProvider =
        DoubleCheck.provider(AppModule_ProvideTaskExecutorFactory.create(builder.appModule));
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideNetworkManagerFactory.create(
                builder.appModule, provideApplicationProvider));
    // Needs both Resources and NetworkManager, so it comes after each. The resulting ErrorManager
    // is memoized and shared by every auth presenter.
    this.provideErrorManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideErrorManagerFactory.create(
                builder.appModule, provideResourcesProvider, provideNetworkManagerProvider));
    // Uses the same dependencies2 object stored in this.dependencies. Factory-built and
    // inline-built user local stores therefore come from one UserDataModule.Dependencies.
    this.provideUserLocalStoreProvider =
        UserDataModule_Dependencies_ProvideUserLocalStoreFactory.create(
            builder.dependencies2,
            provideAccountRealmContainerProvider,
            provideBackgroundLooperProvider,
            UserRealmMapper_Factory.create());
    // Memoized, so every activity, view model and binder that asks for a DrumHelper gets this one
    // instance, built from Resources and the App.
    this.drumHelperProvider =
        DoubleCheck.provider(DrumHelper_Factory.create(provideResourcesProvider, appProvider));
    // Not wrapped in DoubleCheck. Each get() goes back to AppModule, the same as the direct
    // provideMsgManager calls in the injection methods.
    this.provideMsgManagerProvider = AppModule_ProvideMsgManagerFactory.create(builder.appModule);
    this.appModule = builder.appModule;
    // Memoized RxBleClient built from the Application. Each SensorsViewModel created on injection
    // receives this same client.
    this.provideBleClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideBleClientFactory.create(builder.appModule, provideApplicationProvider));
    this.emptyStateModelImplProvider = EmptyStateModelImpl_Factory.create(provideResourcesProvider);
    // Feeds CollectionModel_Factory in the settings subcomponent. Since neither this nor
    // emptyStateModelImplProvider is memoized, each get() builds a fresh EmptyStateModelImpl and
    // passes it through AppModule.
    this.provideEmptyStateModelProvider =
        AppModule_ProvideEmptyStateModelFactory.create(
            builder.appModule, emptyStateModelImplProvider);
  }

  /**
   * Must run before the App uses either dispatcher, because injectApp is the only place those
   * dispatchers are set.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Each dispatcher looks up the target's class in its map. It calls get() on the mapped builder
   * provider, seeds the new builder with the target and builds the subcomponent that injects it.
   */
  private App injectApp(App instance) {
    // The map is presized for the 7 entries put below. Keep that number in step when an activity
    // is added or removed. Each value is the builder provider cast raw to the factory type the
    // dispatcher expects. An Activity class not listed here has no injector factory in this
    // dispatcher.
    App_MembersInjector.injectActivityDispatchingAndroidInjector(
        instance,
        DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
            MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(7)
                .put(
                    ForgotPasswordActivity.class,
                    (Provider) forgotPasswordActivitySubcomponentBuilderProvider)
                .put(
                    ValidatePasswordActivity.class,
                    (Provider) validatePasswordActivitySubcomponentBuilderProvider)
                .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
                .put(SensorsActivity.class, (Provider) sensorsActivitySubcomponentBuilderProvider)
                .put(
                    SensorConfigActivity.class,
                    (Provider) sensorConfigActivitySubcomponentBuilderProvider)
                .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)
                .put(
                    InstrumentConfigActivity.class,
                    (Provider) instrumentConfigActivitySubcomponentBuilderProvider)
                .build()));
    // The service side has one entry, so an immutable single-entry map is enough.
    // IxrerelAuthenticatorService is the only service class this dispatcher can inject.
    App_MembersInjector.injectServiceDispatchingAndroidInjector(
        instance,
        DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
            Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
                IxrerelAuthenticatorService.class,
                (Provider) ixrerelAuthenticatorServiceSubcomponentBuilderProvider)));
    // Returns the same App it was given, now with both dispatchers set.
    return instance;
  }

  /**
   * Collects the activity to inject. AuthModule.Dependencies is defaulted in build(), so the
   * dispatcher only has to call seedInstance before build.
   */
  private final class ForgotPasswordActivitySubcomponentBuilder
      extends ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent
          .Builder {
    private ForgotPasswordActivity seedInstance;

    /**
     * No method in this class sets the field, so build() always replaces null with a fresh
     * AuthModule.Dependencies.
     */
    private AuthModule.Dependencies dependencies;

    @Override
    public ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent
        build() {
      if (dependencies == null) {
        this.dependencies = new AuthModule.Dependencies();
      }
      // Checked after the module default is set, so a missing activity still throws
      // IllegalStateException naming the class, even though the default was already created.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForgotPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPasswordActivity seedInstance) {
      // Preconditions.checkNotNull throws NullPointerException on a null activity. A later build()
      // therefore fails only when seedInstance was never called.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * One instance per ForgotPasswordActivity injection. It wires the auth chain from the shared
   * IxrerelService, user store and token repository up to an AuthViewModel that is memoized for
   * this subcomponent.
   */
  private final class ForgotPasswordActivitySubcomponentImpl
      implements ActivityContributorModule_BindForgotPasswordActivity.ForgotPasswordActivitySubcomponent {
    /**
     * Every provider below is assigned in initialize before any get(). Only the credentials and
     * auth model providers are memoized, so the intermediate stores, repository, interactor and
     * presenter are built once, when the auth model is first requested.
     */
    private Provider<CredentialsModel> provideCredentialsModelProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<UserRemoteStoreImpl> userRemoteStoreImplProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<AuthInteractorImpl> authInteractorImplProvider;

    private Provider<AuthPresenterImpl> authPresenterImplProvider;

    private Provider<AuthViewModel> provideAuthModelProvider;

    @SuppressWarnings("unchecked")
    private ForgotPasswordActivitySubcomponentImpl(ForgotPasswordActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ForgotPasswordActivitySubcomponentBuilder builder) {
      // builder.dependencies is never null here, because build() set the default before
      // constructing this subcomponent.
      this.provideCredentialsModelProvider =
          DoubleCheck.provider(
              AuthModule_Dependencies_ProvideCredentialsModelFactory.create(builder.dependencies));
      // Not memoized: each get() makes a new EventBus over the shared event subject. The presenter
      // and the auth model therefore receive two distinct buses over the same subject.
      this.eventBusProvider = EventBus_Factory.create(provideEventPublisherProvider);
      // Steps run from the IxrerelService down to the presenter. Each provider is assigned before
      // the next one captures it, and reordering these would hand a factory a null provider.
      this.userRemoteStoreImplProvider =
          UserRemoteStoreImpl_Factory.create(
              DaggerAppComponent.this.provideCTWFServiceProvider, UserJsonMapper_Factory.create());
      // The user local store comes from the enclosing component's unmemoized provider. The remote
      // store and both mappers are new for each repository this factory builds.
      this.userRepositoryImplProvider =
          UserRepositoryImpl_Factory.create(
              DaggerAppComponent.this.provideUserLocalStoreProvider,
              (Provider) userRemoteStoreImplProvider,
              UserDataMapper_Factory.create(),
              AccessTokenDataMapper_Factory.create());
      this.authInteractorImplProvider =
          AuthInteractorImpl_Factory.create(
              DaggerAppComponent.this.provideTokenRepositoryProvider,
              (Provider) userRepositoryImplProvider);
      this.authPresenterImplProvider =
          AuthPresenterImpl_Factory.create(
              DaggerAppComponent.this.providePresentationExecutorProvider,
              DaggerAppComponent.this.provideTaskExecutorProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              eventBusProvider,
              (Provider) authInteractorImplProvider);
      // Memoized per subcomponent, so repeated gets during this activity's injection return one
      // AuthViewModel. A later injection of another ForgotPasswordActivity builds a new one.
      this.provideAuthModelProvider =
          DoubleCheck.provider(
              AuthModule_Dependencies_ProvideAuthModelFactory.create(
                  builder.dependencies,
                  DaggerAppComponent.this.provideToastManagerProvider,
                  (Provider) authPresenterImplProvider,
                  eventBusProvider));
    }

    @Override
    public void inject(ForgotPasswordActivity activity) {
      injectForgotPasswordActivity(activity);
    }

    /**
     * The BaseActivity fields are set first, then the subclass fields. Three separate EventBus
     * objects are created here, all over the same component-wide subject.
     */
    private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      // Both models come from memoized providers. The activity therefore holds the same
      // CredentialsModel and AuthViewModel that any later get() on this subcomponent would return.
      ForgotPasswordActivity_MembersInjector.injectCredentialsModel(instance, provideCredentialsModelProvider.get());
      ForgotPasswordActivity_MembersInjector.injectAuthViewModel(instance, provideAuthModelProvider.get());
      // The Clicker gets its own new EventBus. It is not the bus injected into the BaseActivity
      // field one step above.
      ForgotPasswordActivity_MembersInjector.injectClicker(
          instance,
          new Clicker(new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get())));
      return instance;
    }
  }

  /**
   * Same shape as the forgot-password builder: seedInstance is required, and
   * AuthModule.Dependencies is always defaulted in build().
   */
  private final class ValidatePasswordActivitySubcomponentBuilder
      extends ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent
          .Builder {
    private ValidatePasswordActivity seedInstance;
    
    /**
     * No setter exists in this class, so build() always creates a fresh AuthModule.Dependencies
     * here.
     */
    private AuthModule.Dependencies dependencies;

    @Override
    public ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent
        build() {
      if (dependencies == null) {
        this.dependencies = new AuthModule.Dependencies();
      }
      if (seedInstance == null) {
        // Reached only when seedInstance was never called, since seedInstance itself rejects null
        // immediately.
        throw new IllegalStateException(
            ValidatePasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ValidatePasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ValidatePasswordActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Wires the same auth chain as the forgot-password subcomponent. Each ValidatePasswordActivity
   * injection gets its own memoized CredentialsModel and AuthViewModel.
   */
  private final class ValidatePasswordActivitySubcomponentImpl
      implements ActivityContributorModule_BindValidatePasswordActivity.ValidatePasswordActivitySubcomponent {
    private Provider<CredentialsModel> provideCredentialsModelProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<UserRemoteStoreImpl> userRemoteStoreImplProvider;

    private Provider<UserRepositoryImpl> userRepositoryImplProvider;

    private Provider<AuthInteractorImpl> authInteractorImplProvider;

    private Provider<AuthPresenterImpl> authPresenterImplProvider;

    private Provider<AuthViewModel> provideAuthModelProvider;

    @SuppressWarnings("unchecked")
    private ValidatePasswordActivitySubcomponentImpl(ValidatePasswordActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ValidatePasswordActivitySubcomponentBuilder builder) {
      // Memoized within this subcomponent only. Two validate-password injections never share a
      // CredentialsModel.
      this.provideCredentialsModelProvider =
          DoubleCheck.provider(
              AuthModule_Dependencies_ProvideCredentialsModelFactory.create(builder.dependencies));
      // Not memoized. The presenter and the auth model each get a new EventBus built over the
      // shared event subject.
      this.eventBusProvider = EventBus_Factory.create(provideEventPublisherProvider);
      this.userRemoteStoreImplProvider =
          UserRemoteStoreImpl_Factory.create(
              DaggerAppComponent.this.provideCTWFServiceProvider, UserJsonMapper_Factory.create());
      // The user repository takes an unmemoized local store and a remote store built over the
      // shared IxrerelService. The raw cast bridges the remote store's implementation type to the
      // declared parameter type.
      this.userRepositoryImplProvider =
          UserRepositoryImpl_Factory.create(
              DaggerAppComponent.this.provideUserLocalStoreProvider,
              (Provider) userRemoteStoreImplProvider,
              UserDataMapper_Factory.create(),
              AccessTokenDataMapper_Factory.create());
      this.authInteractorImplProvider =
          AuthInteractorImpl_Factory.create(
              DaggerAppComponent.this.provideTokenRepositoryProvider,
              (Provider) userRepositoryImplProvider);
      this.authPresenterImplProvider =
          AuthPresenterImpl_Factory.create(
              DaggerAppComponent.this.providePresentationExecutorProvider,
              DaggerAppComponent.this.provideTaskExecutorProvider,
              DaggerAppComponent.this.provideErrorManagerProvider,
              eventBusProvider,
              (Provider) authInteractorImplProvider);
      // Memoized, so the presenter chain behind it runs once per subcomponent, the first time the
      // auth model is requested.
      this.provideAuthModelProvider =
          DoubleCheck.provider(
              AuthModule_Dependencies_ProvideAuthModelFactory.create(
                  builder.dependencies,
                  DaggerAppComponent.this.provideToastManagerProvider,
                  (Provider) authPresenterImplProvider,
                  eventBusProvider));
    }

    @Override
    public void inject(ValidatePasswordActivity instance) {
      injectValidatePasswordActivity(instance);
    }

    /**
     * Sets the same BaseActivity fields as the other activities, then the credentials model, auth
     * model and Clicker. This activity additionally gets a ToastManager.
     */
    private ValidatePasswordActivity injectValidatePasswordActivity(ValidatePasswordActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      ValidatePasswordActivity_MembersInjector.injectCredentialsModel(
          instance, provideCredentialsModelProvider.get());
      ValidatePasswordActivity_MembersInjector.injectAuthViewModel(
          instance, provideAuthModelProvider.get());
      ValidatePasswordActivity_MembersInjector.injectClicker(
          instance,
          new Clicker(new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get())));
      // This ToastManager is the enclosing component's memoized one, the same instance the auth
      // model received through its factory.
      ValidatePasswordActivity_MembersInjector.injectToastManager(instance, provideToastManagerProvider.get());
      return instance;
    }
  }

  /**
   * No module needs a default here. build() only checks that the MainActivity was seeded.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityContributorModule_BindMainActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityContributorModule_BindMainActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Holds the MainActivity's memoized MainViewModel. Its auth interactor, however, is built inline
   * on each injection rather than through providers.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityContributorModule_BindMainActivity.MainActivitySubcomponent {
    private Provider<EventBus> eventBusProvider;

    /**
     * Returns the seeded activity on each get(), so MainViewModel receives the builder's activity
     * object.
     */
    private Provider<MainActivity> seedInstanceProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    @SuppressWarnings("unchecked")
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.eventBusProvider = EventBus_Factory.create(provideEventPublisherProvider);
      this.seedInstanceProvider = InstanceFactory.<MainActivity>create(builder.seedInstance);
      // Memoized per subcomponent. It combines the shared Resources, DrumHelper and ToastManager
      // with a new EventBus and whatever MsgManager AppModule returns.
      this.mainViewModelProvider =
          DoubleCheck.provider(
              MainViewModel_Factory.create(
                  DaggerAppComponent.this.provideResourcesProvider,
                  eventBusProvider,
                  seedInstanceProvider,
                  provideMsgManagerProvider,
                  drumHelperProvider,
                  provideToastManagerProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * BaseActivity fields first. Then an interactor built inline, with new user repository, remote
     * store and mappers, is set on each injection, while its token repository stays the
     * component-wide one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      // Preconditions.checkNotNull throws NullPointerException with that message if
      // provideUserLocalStore returns null. The same check applies to every direct module call in
      // this class.
      MainActivity_MembersInjector.injectAuthInteractor(
          instance,
          new AuthInteractorImpl(
              provideTokenRepositoryProvider.get(),
              new UserRepositoryImpl(
                  Preconditions.checkNotNull(
                      dependencies.provideUserLocalStore(
                          provideAccountRealmContainerProvider.get(),
                          provideBackgroundLooperProvider.get(),
                          new UserRealmMapper()),
                      "Cannot return null from a non-@Nullable @Provides method"),
                  new UserRemoteStoreImpl(provideCTWFServiceProvider.get(), new UserJsonMapper()),
                  new UserDataMapper(),
                  new AccessTokenDataMapper())));
      MainActivity_MembersInjector.injectDrumHelper(instance, drumHelperProvider.get());
      // Read from the memoized provider, so the view model here is the one built for this
      // subcomponent.
      MainActivity_MembersInjector.injectMainViewModel(instance, mainViewModelProvider.get());
      MainActivity_MembersInjector.injectClicker(
          instance,
          new Clicker(new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get())));
      return instance;
    }
  }

  /**
   * Only checks that the SensorsActivity was seeded before creating the subcomponent.
   */
  private final class SensorsActivitySubcomponentBuilder
      extends ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent.Builder {
    private SensorsActivity seedInstance;

    @Override
    public ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SensorsActivity.class.getCanonicalName() + " must be set");
      }
      return new SensorsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SensorsActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seeded activity as a plain field, because nothing here needs it through a provider.
   * Every object for the activity is built inside the injection method.
   */
  private final class SensorsActivitySubcomponentImpl
      implements ActivityContributorModule_BindSensorsActivity.SensorsActivitySubcomponent {
    private SensorsActivity seedInstance;

    private SensorsActivitySubcomponentImpl(SensorsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final SensorsActivitySubcomponentBuilder builder) {
      // This seeded activity is the one handed to SensorsViewModel. The fields themselves are set
      // on the object passed to inject.
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(SensorsActivity activity) {
      injectSensorsActivity(activity);
    }

    /**
     * Builds a new SensorsViewModel on each injection. Its CollectionModel, EmptyStateModelImpl,
     * SensorModel, SensorBinder and two EventBus objects are all new. The Resources, DrumHelper
     * and RxBleClient are the component's shared instances.
     */
    private SensorsActivity injectSensorsActivity(SensorsActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      // Both AppModule calls are checked for null and throw NullPointerException with the fixed
      // message. An EmptyStateModelImpl is created and handed to provideEmptyStateModel before the
      // check runs.
      SensorsActivity_MembersInjector.injectSensorsViewModel(
          instance,
          new SensorsViewModel(
              provideResourcesProvider.get(),
              new CollectionModel(
                  Preconditions.checkNotNull(
                      appModule.provideEmptyStateModel(
                          new EmptyStateModelImpl(provideResourcesProvider.get())),
                      "Cannot return null from a non-@Nullable @Provides method")),
              seedInstance,
              new SensorBinder(
                  new SensorModel(provideResourcesProvider.get()),
                  drumHelperProvider.get(),
                  new EventBus(provideEventPublisherProvider.get())),
              provideBleClientProvider.get(),
              new EventBus(provideEventPublisherProvider.get()),
              drumHelperProvider.get(),
              Preconditions.checkNotNull(
                  appModule.provideMsgManager(),
                  "Cannot return null from a non-@Nullable @Provides method")));
      return instance;
    }
  }

  /**
   * Requires the SensorConfigActivity before building, like every other builder here.
   */
  private final class SensorConfigActivitySubcomponentBuilder
      extends ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent
          .Builder {
    private SensorConfigActivity seedInstance;

    @Override
    public ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            SensorConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new SensorConfigActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SensorConfigActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Holds a per-subcomponent memoized SensorConfigViewModel built over the seeded activity.
   */
  private final class SensorConfigActivitySubcomponentImpl
      implements ActivityContributorModule_BindSensorConfigActivity.SensorConfigActivitySubcomponent {
    private Provider<EventBus> eventBusProvider;

    private Provider<SensorConfigActivity> seedInstanceProvider;

    private Provider<SensorConfigViewModel> sensorConfigViewModelProvider;

    @SuppressWarnings("unchecked")
    private SensorConfigActivitySubcomponentImpl(SensorConfigActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SensorConfigActivitySubcomponentBuilder builder) {
      // Must be assigned before sensorConfigViewModelProvider, which captures this provider and
      // seedInstanceProvider.
      this.eventBusProvider = EventBus_Factory.create(provideEventPublisherProvider);
      this.seedInstanceProvider = InstanceFactory.<SensorConfigActivity>create(builder.seedInstance);
      // Memoized. Within one subcomponent, every get() returns the same view model with the same
      // EventBus.
      this.sensorConfigViewModelProvider =
          DoubleCheck.provider(
              SensorConfigViewModel_Factory.create(
                  provideResourcesProvider,
                  provideMsgManagerProvider,
                  eventBusProvider,
                  provideToastManagerProvider,
                  seedInstanceProvider));
    }

    @Override
    public void inject(SensorConfigActivity activity) {
      injectSensorConfigActivity(activity);
    }

    /**
     * Sets BaseActivity fields, the memoized view model and the shared DrumHelper. No ToastManager
     * field is set here; the toast manager reaches only the view model.
     */
    private SensorConfigActivity injectSensorConfigActivity(SensorConfigActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      SensorConfigActivity_MembersInjector.injectSensorConfigViewModel(
          instance, sensorConfigViewModelProvider.get());
      SensorConfigActivity_MembersInjector.injectDrumHelper(instance, drumHelperProvider.get());
      return instance;
    }
  }

  /**
   * Only the seeded SettingsActivity is required before build.
   */
  private final class SettingsActivitySubcomponentBuilder
      extends ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seeded activity twice: as a field for the inline SettingsViewModel, and behind
   * seedInstanceProvider for the factories.
   */
  private final class SettingsActivitySubcomponentImpl
      implements ActivityContributorModule_BindSettingsActivity.SettingsActivitySubcomponent {
    private SettingsActivity seedInstance;

    private Provider<CollectionModel> collectionModelProvider;

    private Provider<InstrumentModel> instrumentModelProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<SettingsActivity> seedInstanceProvider;

    private Provider<InstrumentDetailBinder> instrumentDetailBinderProvider;

    private Provider<SettingsDetailViewModel> settingsDetailViewModelProvider;

    @SuppressWarnings("unchecked")
    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsActivitySubcomponentBuilder builder) {
      // Read directly by injectSettingsActivity when it builds a SettingsViewModel.
      this.seedInstance = builder.seedInstance;
      // Not memoized. Each get() builds a CollectionModel over a freshly created EmptyStateModel.
      this.collectionModelProvider =
          CollectionModel_Factory.create(
              DaggerAppComponent.this.provideEmptyStateModelProvider);
      this.instrumentModelProvider = InstrumentModel_Factory.create(provideResourcesProvider);
      this.eventBusProvider = EventBus_Factory.create(provideEventPublisherProvider);
      this.seedInstanceProvider = InstanceFactory.<SettingsActivity>create(builder.seedInstance);
      // The binder, instrument model and collection model are all unmemoized. They are built once
      // per detail view model, which is memoized just below.
      this.instrumentDetailBinderProvider =
          InstrumentDetailBinder_Factory.create(
              instrumentModelProvider, eventBusProvider, seedInstanceProvider);
      // Memoized per subcomponent. Its collection model, binder and EventBus are created only on
      // the first get().
      this.settingsDetailViewModelProvider =
          DoubleCheck.provider(
              SettingsDetailViewModel_Factory.create(
                  collectionModelProvider,
                  instrumentDetailBinderProvider,
                  seedInstanceProvider,
                  eventBusProvider,
                  provideMsgManagerProvider,
                  drumHelperProvider));
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    /**
     * SettingsViewModel is built inline on each injection, while the detail view model comes from
     * the memoized provider. Both share the component's Resources and DrumHelper.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      // Receives the seeded activity, a new EventBus over the shared subject, and a MsgManager
      // checked for null. A null from AppModule throws NullPointerException with the fixed
      // message.
      SettingsActivity_MembersInjector.injectSettingsViewModel(
          instance,
          new SettingsViewModel(
              provideResourcesProvider.get(),
              new EventBus(provideEventPublisherProvider.get()),
              seedInstance,
              Preconditions.checkNotNull(
                  appModule.provideMsgManager(),
                  "Cannot return null from a non-@Nullable @Provides method"),
              drumHelperProvider.get()));
      SettingsActivity_MembersInjector.injectSettingsDetailViewModel(
          instance, settingsDetailViewModelProvider.get());
      SettingsActivity_MembersInjector.injectDrumHelper(instance, drumHelperProvider.get());
      // The same memoized ToastManager that the auth and config view models use.
      SettingsActivity_MembersInjector.injectToastManager(instance, provideToastManagerProvider.get());
      return instance;
    }
  }

  /**
   * As with the other builders, build() throws IllegalStateException if seedInstance was never
   * called.
   */
  private final class InstrumentConfigActivitySubcomponentBuilder
      extends ActivityContributorModule_BindInstrumentConfigActivity.InstrumentConfigActivitySubcomponent
          .Builder {
    private InstrumentConfigActivity seedInstance;

    @Override
    public ActivityContributorModule_BindInstrumentConfigActivity.InstrumentConfigActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            InstrumentConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new InstrumentConfigActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InstrumentConfigActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * No providers are held. The view model is built fresh in the injection method from shared
   * singletons and the seeded activity.
   */
  private final class InstrumentConfigActivitySubcomponentImpl
      implements ActivityContributorModule_BindInstrumentConfigActivity.InstrumentConfigActivitySubcomponent {
    private InstrumentConfigActivity seedInstance;

    @SuppressWarnings("unchecked")
    private InstrumentConfigActivitySubcomponentImpl(InstrumentConfigActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InstrumentConfigActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
    }

    @Override
    public void inject(InstrumentConfigActivity activity) {
      injectInstrumentConfigActivity(activity);
    }

    /**
     * Sets the BaseActivity fields and then a new InstrumentConfigViewModel. Each injection
     * therefore gets its own view model and EventBus, but shares the component's Resources,
     * DrumHelper and ToastManager.
     */
    private InstrumentConfigActivity injectInstrumentConfigActivity(InstrumentConfigActivity instance) {
      BaseActivity_MembersInjector.injectUnauthorizedSubject(
          instance, DaggerAppComponent.this.provideUnautorizedSubjectProvider.get());
      BaseActivity_MembersInjector.injectEventBus(
          instance,
          new EventBus(DaggerAppComponent.this.provideEventPublisherProvider.get()));
      InstrumentConfigActivity_MembersInjector.injectInstrumentConfigViewModel(
          instance,
          new InstrumentConfigViewModel(
              provideResourcesProvider.get(),
              seedInstance,
              new EventBus(provideEventPublisherProvider.get()),
              drumHelperProvider.get(),
              provideToastManagerProvider.get(),
              Preconditions.checkNotNull(
                  appModule.provideMsgManager(),
                  "Cannot return null from a non-@Nullable @Provides method")));
      return instance;
    }
  }

  /**
   * The seeded service is checked for null, but the subcomponent built from this builder does not
   * keep it.
   */
  private final class IxrerelAuthenticatorServiceSubcomponentBuilder
      extends ServiceContributorModule_BindIxrerelAuthenticator.IxrerelAuthenticatorServiceSubcomponent
          .Builder {
    private IxrerelAuthenticatorService seedInstance;

    @Override
    public ServiceContributorModule_BindIxrerelAuthenticator
        .IxrerelAuthenticatorServiceSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            IxrerelAuthenticatorService.class.getCanonicalName() + " must be set");
      }
      return new IxrerelAuthenticatorServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IxrerelAuthenticatorService seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class IxrerelAuthenticatorServiceSubcomponentImpl
      implements ServiceContributorModule_BindIxrerelAuthenticator
          .IxrerelAuthenticatorServiceSubcomponent {
    /**
     * The builder argument is not read. All the service's dependencies come from the enclosing
     * component's providers.
     */
    private IxrerelAuthenticatorServiceSubcomponentImpl(
        IxrerelAuthenticatorServiceSubcomponentBuilder builder) {
    }

    @Override
    public void inject(IxrerelAuthenticatorService service) {
      injectIxrerelAuthenticatorService(service);
    }

    /**
     * Builds a new authenticator on each injection. It is created from the memoized Application
     * and the component-wide TokenRepository, so every authenticator sees the same token state.
     */
    private IxrerelAuthenticatorService injectIxrerelAuthenticatorService(
        IxrerelAuthenticatorService instance) {
      IxrerelAuthenticatorService_MembersInjector.injectAuthenticator(
          instance,
          new IxrerelAuthenticatorService.CTWFAuthenticator(
              provideApplicationProvider.get(), provideTokenRepositoryProvider.get()));
      return instance;
    }
  }

  /**
   * The only way to create the component. The App is required, and each module or dependencies
   * object falls back to a new default in build().
   */
  private static final class Builder implements AppComponent.Builder {
    private App app;

    /**
     * Of these fields, only app has a setter in this class. The module and dependencies fields are
     * therefore always the defaults that build() creates.
     */
    private AppModule appModule;

    private NetworkModule networkModule;

    private TokenDataModule.Dependencies dependencies;

    private LocalModule localModule;

    /**
     * UserDataModule.Dependencies, kept apart from the TokenDataModule.Dependencies field above,
     * which shares the name dependencies.
     */
    private UserDataModule.Dependencies dependencies2;

    private Builder() {}

    /**
     * Defaults are filled before the App check. The resulting instances are captured by
     * initialize, so one set of module objects serves the whole component.
     */
    @Override
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dependencies == null) {
        this.dependencies = new TokenDataModule.Dependencies();
      }
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      if (dependencies2 == null) {
        this.dependencies2 = new UserDataModule.Dependencies();
      }
      // Reached only when app(...) was never called, because app(...) itself rejects null.
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder app(App app) {
      // Preconditions.checkNotNull throws NullPointerException on a null App. Returning this lets
      // the caller chain straight into build().
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}
