/*
 * Builds the app's object graph. An application-level component keeps one provider for each shared
 * dependency, such as user data, repositories, the router, analytics and the network clients.
 * Screen components, nested inside an activity-level inner class, read those providers through the
 * enclosing instance to fill each fragment's fields. Each screen component builds its presenter
 * factory once, in its constructor, and wraps it with DoubleCheck, so one presenter is cached per
 * screen component; three address presenters are instead built with new on every inject. Every
 * inject method sets router, then analytics, then presenter.
 */
package ru.telvolin.search.presentation.di.app;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import ru.telvolin.search.data.network.MapClient;
import ru.telvolin.search.data.network.WebssoClient;
import ru.telvolin.search.data.repositories.geos.Geos;
import ru.telvolin.search.data.repositories.locations.Locations;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.pois.Addresses;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.data.repositories.rules.Rules;
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.auth.Authorization;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.domain.features.config.ConfigRepository;
import ru.telvolin.search.domain.features.metro.MetroRepository;
import ru.telvolin.search.domain.interactors.feature_management.FeatureTogglesInteractor;
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource;
import ru.telvolin.search.presentation.di.activity.ActivityComponent;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesComponent;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule;
import ru.telvolin.search.presentation.di.presenter.addresses.AddressesModule_ProvideAddressMapPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationComponent;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule;
import ru.telvolin.search.presentation.di.presenter.authorisation.AuthorisationModule_ProvideAuthorisationPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.error.ErrorComponent;
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule;
import ru.telvolin.search.presentation.di.presenter.error.ErrorModule_ProvideErrorPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.more.MoreComponent;
import ru.telvolin.search.presentation.di.presenter.more.MoreModule;
import ru.telvolin.search.presentation.di.presenter.more.MoreModule_ProvideSplashPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.pin.PinComponent;
import ru.telvolin.search.presentation.di.presenter.pin.PinModule;
import ru.telvolin.search.presentation.di.presenter.pin.PinModule_ProvidePinPresenterFactory;
import ru.telvolin.search.presentation.di.presenter.splash.SplashComponent;
import ru.telvolin.search.presentation.di.presenter.support.SupportComponent;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOComponent;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule;
import ru.telvolin.search.presentation.di.presenter.websso.WebSSOModule_ProvideWebSSOPresenterFactory;
import ru.telvolin.search.presentation.screens.addresses.AddressesFragment;
import ru.telvolin.search.presentation.screens.addresses.AddressesPresenter;
import ru.telvolin.search.presentation.screens.addresses.address.AddressFragment;
import ru.telvolin.search.presentation.screens.addresses.address.AddressPresenter;
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditFragment;
import ru.telvolin.search.presentation.screens.addresses.edit.AddressEditPresenter;
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapFragment;
import ru.telvolin.search.presentation.screens.addresses.map.AddressMapPresenter;
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter;
import ru.telvolin.search.presentation.screens.autorisation.connect.ConnectFragment;
import ru.telvolin.search.presentation.screens.autorisation.signin.SignInFragment;
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment;
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOPresenter;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.error.ErrorFragment;
import ru.telvolin.search.presentation.screens.error.ErrorPresenter;
import ru.telvolin.search.presentation.screens.more.MoreFragment;
import ru.telvolin.search.presentation.screens.more.MorePresenter;
import ru.telvolin.search.presentation.screens.pin.PinFragment;
import ru.telvolin.search.presentation.screens.pin.PinPresenter;
import ru.telvolin.search.presentation.screens.splash.SplashFragment;
import ru.telvolin.search.presentation.screens.splash.SplashPresenter;
import ru.telvolin.search.presentation.screens.splash.SplashPresenter_Factory;
import ru.telvolin.search.presentation.screens.support.SupportPresenter;
import ru.telvolin.search.presentation.screens.support.faq.FaqArticleFragment;
import ru.terrakok.cicerone.Router;

/**
 * Holds the app-level providers that every screen component reads through DaggerAppComponent.this,
 * so all screen components created from one instance draw on the same bindings.
 */
@SuppressWarnings({
		"unchecked",
		"rawtypes",
		"KotlinInternal",
		"KotlinInternalInJava",
		"cast",
		"deprecation",
		"nullness:initialization.field.uninitialized"
})
public final class DaggerAppComponent implements AppComponent {
	// Module instance from the Factory; every inject method passes it to
	// AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil before it reads the analytics
	// provider.
	public final AppModule appModule;

	// The Provider fields are public and not final. A screen component's presenter factory
	// captures the Provider object stored in a field when that component is constructed. So each
	// field must hold its provider before any screen component is built, or the factory keeps
	// whatever the field held at that moment.
	public Provider<LocalData> provideLocalDataProvider;

	public Provider<GlobalData> provideGlobalDataProvider;

	public Provider<Geos> provideGeosProvider;

	public Provider<Geozones> provideGeozonesProvider;

	public Provider<Addresses> provideAddressesProvider;

	public Provider<Locations> provideLocationsProvider;

	// Read by the More, Authorisation and Splash presenter factories.
	public Provider<Subscriptions> subscriptionsProvider;

	public Provider<ConfigRepository> provideConfigRepositoryProvider;

	public Provider<FeatureTogglesInteractor> provideFeatureTogglesInteractorProvider;

	public Provider<Analytics> provideAnalyticsProvider;

	public Provider<Rules> rulesProvider;

	public Provider<Notifications> notificationsProvider;

	public Provider<SponsorPersons> sponsorPersonsProvider;

	public Provider<Watchers> provideWatchersProvider;

	public Provider<Authorization> provideAuthorizationProvider;

	// Every inject method in every screen component sets the fragment's router from this provider,
	// and most presenter factories receive it too.
	public Provider<Router> provideRouterProvider;

	public Provider<MapClient> mapClientProvider;

	// Passed to both the splash and the pin presenter factories.
	public Provider<ResultStoreDataSource> provideResultStoreDataSourceProvider;

	public Provider<WebssoClient> webssoClientProvider;

	public Provider<MetroRepository> provideMetroRepositoryProvider;

	// Holds no state, so one Factory can create any number of independent components.
	public static final class Factory implements AppComponent.Factory {
		public Factory() {
		}

		/**
		 * The argument is ignored; this overload behaves like the no-argument constructor.
		 */
		public Factory(DaggerAppComponent$1 o) {
		}

		/**
		 * Each call builds fresh module instances and a new component, so scoped objects cached by
		 * one component are never shared with another. A null context throws NullPointerException
		 * before any module is created. The application argument is passed to the constructor
		 * without a check.
		 */
		@Override
		public AppComponent create(Context context, Application application,
		                           OkHttpClient.Builder builder) {
			Preconditions.checkNotNull(context);
			// The OkHttp builder is not handed on to the component.
			return new DaggerAppComponent(new AppModule(), new AppDataModule(), new DomainModule(),
				new AppNetworkModule(), new HttpClientModule(), context, application, null, null);
		}
	}

	// Inner, non-static class, so each instance is tied to one DaggerAppComponent. Its screen
	// component classes are inner classes too, and that chain is how they reach the app-level
	// provider fields.
	public final class ActivityComponentImpl implements ActivityComponent {
		/**
		 * Wires MoreFragment with a presenter from MoreModule's factory, which is fed global data,
		 * subscriptions, router and analytics.
		 */
		public final class MoreComponentImpl implements MoreComponent {
			public Provider<MorePresenter> provideSplashPresenterProvider;

			/**
			 * The trailing argument is ignored; only the module is used.
			 */
			public MoreComponentImpl(MoreModule moreModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new MoreModule_ProvideSplashPresenterFactory(moreModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideAnalyticsProvider);
				// Scoped: the presenter is created once per component.
				this.provideSplashPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Two MoreFragment injections through one MoreComponentImpl receive the same
			 * MorePresenter, because the DoubleCheck provider returns its first result on every
			 * later get(). A new MoreComponentImpl starts its own cache and so yields a new
			 * presenter.
			 */
			@Override
			public void inject(MoreFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideSplashPresenterProvider.get();
			}
		}

		/**
		 * Serves four address screens. Only the map screen's presenter is cached per component;
		 * the list, detail and edit presenters are built directly at inject time.
		 */
		public final class AddressesComponentImpl implements AddressesComponent {
			public Provider<AddressMapPresenter> provideAddressMapPresenterProvider;

			/**
			 * The map presenter factory receives local data, geos, the map client and the router
			 * as providers, not as values.
			 */
			public AddressesComponentImpl(AddressesModule addressesModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new AddressesModule_ProvideAddressMapPresenterFactory(addressesModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideGeosProvider, DaggerAppComponent.this.mapClientProvider, DaggerAppComponent.this.provideRouterProvider);
				// DoubleCheck fetches lazily, so nothing is created until the map fragment is
				// first injected.
				this.provideAddressMapPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Reads global data, addresses and geos at the moment of injection and builds a new
			 * AddressesPresenter. Injecting two AddressesFragment instances gives two distinct
			 * presenters.
			 */
			@Override
			public void inject(AddressesFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = new AddressesPresenter(DaggerAppComponent.this.provideGlobalDataProvider.get(), DaggerAppComponent.this.provideAddressesProvider.get(), DaggerAppComponent.this.provideGeosProvider.get());
			}

			/**
			 * The local-data provider is called twice here, once for the fragment field and once
			 * for the presenter. The fragment and its presenter hold the same LocalData object
			 * only if that provider returns one instance.
			 */
			@Override
			public void inject(AddressFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
				instance.presenter = new AddressPresenter(DaggerAppComponent.this.provideLocalDataProvider.get(), DaggerAppComponent.this.provideAddressesProvider.get(), DaggerAppComponent.this.mapClientProvider.get(), DaggerAppComponent.this.provideRouterProvider.get(), DaggerAppComponent.this.provideGeosProvider.get());
			}

			/**
			 * The edit presenter depends only on the addresses repository; the router and
			 * analytics go to the fragment alone.
			 */
			@Override
			public void inject(AddressEditFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = new AddressEditPresenter(DaggerAppComponent.this.provideAddressesProvider.get());
			}

			/**
			 * Unlike the other address screens, this presenter comes from the cached provider.
			 * Re-injecting a map fragment through the same component gives it the presenter an
			 * earlier map fragment received.
			 */
			@Override
			public void inject(AddressMapFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.localData = DaggerAppComponent.this.provideLocalDataProvider.get();
				instance.presenter = provideAddressMapPresenterProvider.get();
			}
		}

		/**
		 * The sign-in and connect screens share one cached AuthorisationPresenter. Injecting a
		 * SignInFragment and then a ConnectFragment through one component gives both fragments the
		 * same object, so they share whatever state it keeps.
		 */
		public final class AuthorisationComponentImpl implements AuthorisationComponent {
			public Provider<AuthorisationPresenter> provideAuthorisationPresenterProvider;

			/**
			 * The presenter factory receives six app-level providers: local data, router, global
			 * data, sponsor persons, subscriptions and analytics.
			 */
			public AuthorisationComponentImpl(AuthorisationModule authorisationModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new AuthorisationModule_ProvideAuthorisationPresenterFactory(authorisationModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.provideAnalyticsProvider);
				this.provideAuthorisationPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Shares the presenter with the ConnectFragment inject below.
			 */
			@Override
			public void inject(SignInFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideAuthorisationPresenterProvider.get();
			}

			@Override
			public void inject(ConnectFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideAuthorisationPresenterProvider.get();
			}
		}

		/**
		 * The splash presenter draws on the widest set of bindings: fifteen app-level providers,
		 * from router and user data to repositories, result store, metro, config and feature
		 * toggles.
		 */
		public final class SplashComponentImpl implements SplashComponent {
			public Provider<SplashPresenter> splashPresenterProvider;

			/**
			 * Providers are handed over rather than values. Because of the DoubleCheck wrap, none
			 * of the fifteen dependencies is requested until splashPresenterProvider.get() first
			 * runs.
			 */
			public SplashComponentImpl(DaggerAppComponent$1 o) {
				Provider provider = new SplashPresenter_Factory(DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.subscriptionsProvider, DaggerAppComponent.this.sponsorPersonsProvider, DaggerAppComponent.this.provideLocationsProvider, DaggerAppComponent.this.provideWatchersProvider, DaggerAppComponent.this.provideGeozonesProvider, DaggerAppComponent.this.rulesProvider, DaggerAppComponent.this.notificationsProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider, DaggerAppComponent.this.provideMetroRepositoryProvider, DaggerAppComponent.this.provideConfigRepositoryProvider, DaggerAppComponent.this.provideFeatureTogglesInteractorProvider);
				this.splashPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Later SplashFragment injections through this component reuse the first presenter.
			 */
			@Override
			public void inject(SplashFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = splashPresenterProvider.get();
			}
		}

		/**
		 * Injects the FAQ article screen. Its presenter comes from this component's own provider
		 * field rather than from an app-level field.
		 */
		public final class SupportComponentImpl implements SupportComponent {
			public Provider<SupportPresenter> provideSupportPresenterProvider;

			@Override
			public void inject(FaqArticleFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideSupportPresenterProvider.get();
			}
		}

		/**
		 * The WebSSO presenter factory is the only one here that receives the websso client
		 * provider, along with local data, authorization, router and analytics.
		 */
		public final class WebSSOComponentImpl implements WebSSOComponent {
			public Provider<WebSSOPresenter> provideWebSSOPresenterProvider;

			public WebSSOComponentImpl(WebSSOModule webSSOModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new WebSSOModule_ProvideWebSSOPresenterFactory(webSSOModuleParam, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.webssoClientProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideAnalyticsProvider);
				this.provideWebSSOPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Repeated injections through one WebSSOComponentImpl share a single WebSSOPresenter.
			 */
			@Override
			public void inject(WebSSOFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideWebSSOPresenterProvider.get();
			}
		}

		/**
		 * The pin presenter factory receives authorization, global data, router and the result
		 * store. It is one of two screen components given the result store; the splash component
		 * is the other.
		 */
		public final class PinComponentImpl implements PinComponent {
			public Provider<PinPresenter> providePinPresenterProvider;

			public PinComponentImpl(PinModule pinModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new PinModule_ProvidePinPresenterFactory(pinModuleParam, DaggerAppComponent.this.provideAuthorizationProvider, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideRouterProvider, DaggerAppComponent.this.provideResultStoreDataSourceProvider);
				this.providePinPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * Repeated PinFragment injections through one component get the same cached
			 * PinPresenter.
			 */
			@Override
			public void inject(PinFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = providePinPresenterProvider.get();
			}
		}

		/**
		 * The error presenter factory receives global data, local data and router but no analytics
		 * provider. The fragment itself still gets analytics in inject.
		 */
		public final class ErrorComponentImpl implements ErrorComponent {
			public Provider<ErrorPresenter> provideErrorPresenterProvider;

			public ErrorComponentImpl(ErrorModule errorModuleParam, DaggerAppComponent$1 o) {
				Provider provider = new ErrorModule_ProvideErrorPresenterFactory(errorModuleParam, DaggerAppComponent.this.provideGlobalDataProvider, DaggerAppComponent.this.provideLocalDataProvider, DaggerAppComponent.this.provideRouterProvider);
				this.provideErrorPresenterProvider = DoubleCheck.provider(provider);
			}

			/**
			 * As in the other screens, the fragment receives router and analytics first and the
			 * cached presenter last.
			 */
			@Override
			public void inject(ErrorFragment instance) {
				instance.router = DaggerAppComponent.this.provideRouterProvider.get();
				AppModule_ProvideAnalyticsUtilFactory.provideAnalyticsUtil(DaggerAppComponent.this.appModule);
				instance.analytics = DaggerAppComponent.this.provideAnalyticsProvider.get();
				instance.presenter = provideErrorPresenterProvider.get();
			}
		}
	}
}
