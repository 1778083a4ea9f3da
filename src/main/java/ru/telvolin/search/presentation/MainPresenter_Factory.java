/*
 * Builds a MainPresenter for Dagger from one Provider per constructor dependency. The constructor
 * only stores the providers; nothing is resolved until get is called. Each get asks every provider
 * for an instance and passes the results to a new presenter, so the factory itself caches nothing.
 * Whether two presenters share a dependency depends only on how each provider is scoped.
 */
package ru.telvolin.search.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.notifiactions.Notifications;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.data.repositories.userdata.local.TnpsDataSource;
import ru.telvolin.search.data.repositories.watchers.Watchers;
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics;
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps;
import ru.terrakok.cicerone.Router;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
    public final Provider<Router> routerProvider;

    public final Provider<GlobalData> globalDataProvider;

    public final Provider<LocalData> localDataProvider;

    public final Provider<Subscriptions> subscriptionsProvider;

    /**
     * Supplies the ContactsInfo dependency even though the field is named for users.
     */
    public final Provider<ContactsInfo> usersProvider;

    public final Provider<Watchers> watchersProvider;

    public final Provider<Notifications> notificationsProvider;

    public final Provider<Context> contextProvider;

    public final Provider<Tnps> tnpsProvider;

    public final Provider<TnpsDataSource> tnpsDataSourceProvider;

    public final Provider<Analytics> analyticsProvider;

    /**
     * Only stores the providers; calling get on any of them here would resolve dependencies too
     * early.
     */
    public MainPresenter_Factory(Provider<Router> routerProvider, Provider<GlobalData> globalDataProvider, Provider<LocalData> localDataProvider, Provider<Subscriptions> subscriptionsProvider, Provider<ContactsInfo> usersProvider, Provider<Watchers> watchersProvider, Provider<Notifications> notificationsProvider, Provider<Context> contextProvider, Provider<Tnps> tnpsProvider, Provider<TnpsDataSource> tnpsDataSourceProvider, Provider<Analytics> analyticsProvider) {
        this.routerProvider = routerProvider;
        this.globalDataProvider = globalDataProvider;
        this.localDataProvider = localDataProvider;
        this.subscriptionsProvider = subscriptionsProvider;
        this.usersProvider = usersProvider;
        this.watchersProvider = watchersProvider;
        this.notificationsProvider = notificationsProvider;
        this.contextProvider = contextProvider;
        this.tnpsProvider = tnpsProvider;
        this.tnpsDataSourceProvider = tnpsDataSourceProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Each call builds a new presenter and queries all eleven providers in the order of
     * MainPresenter's constructor parameters, so adding a dependency means adding a provider
     * field, a constructor argument and an entry here in the same position.
     */
    public MainPresenter get() {
        return new MainPresenter(

                this.routerProvider.get(), this.globalDataProvider.get(), this.localDataProvider.get(), this.subscriptionsProvider.get(), this.usersProvider.get(), this.watchersProvider.get(), this.notificationsProvider.get(), this.contextProvider.get(), this.tnpsProvider.get(), this.tnpsDataSourceProvider.get(), this.analyticsProvider.get());
    }
}
