/*
 * Factory that builds a ServiceDevicePresenter on demand by delegating to ServiceDeviceModule. The
 * constructor only stores the module and six providers, so no repository, analytics helper or
 * router is obtained until get() is called. Each get() asks every provider for a fresh value and
 * hands the values to the module, which returns a new presenter per call.
 */
package ru.telvolin.search.presentation.di.presenter.servicedevice;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.telvolin.search.data.repositories.billingservices.BillingServices;
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions;
import ru.telvolin.search.data.repositories.userdata.global.GlobalData;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.screens.service.servicedevice.ServiceDevicePresenter;
import ru.telvolin.search.presentation.utils.AnalyticsUtil;
import ru.terrakok.cicerone.Router;

public final class ServiceDeviceModule_ProvideServiceDevicePresenterFactory implements Factory<ServiceDevicePresenter> {
  /**
   * Module instance whose provide method runs on each get(); that method keeps no state, so one
   * instance serves every call.
   */
  public final ServiceDeviceModule module;

  public final Provider<BillingServices> billingServicesProvider;

  public final Provider<Subscriptions> subscriptionsProvider;

  public final Provider<GlobalData> globalDataProvider;

  public final Provider<LocalData> localDataProvider;

  public final Provider<AnalyticsUtil> analyticsUtilProvider;

  public final Provider<Router> routerProvider;

  public ServiceDeviceModule_ProvideServiceDevicePresenterFactory(ServiceDeviceModule module,
      Provider<BillingServices> billingServicesProvider,
      Provider<Subscriptions> subscriptionsProvider, Provider<GlobalData> globalDataProvider,
      Provider<LocalData> localDataProvider, Provider<AnalyticsUtil> analyticsUtilProvider,
      Provider<Router> routerProvider) {
    this.module = module;
    this.billingServicesProvider = billingServicesProvider;
    this.subscriptionsProvider = subscriptionsProvider;
    this.globalDataProvider = globalDataProvider;
    this.localDataProvider = localDataProvider;
    this.analyticsUtilProvider = analyticsUtilProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public ServiceDevicePresenter get() {
    // Arguments are evaluated left to right in the module's parameter order, from billingServices
    // to router; a provider that throws stops the call before the remaining providers or the
    // module run.
    return module.provideServiceDevicePresenter(billingServicesProvider.get(), subscriptionsProvider.get(), globalDataProvider.get(), localDataProvider.get(), analyticsUtilProvider.get(), routerProvider.get());
  }
}
