/*
 * Adapts the module's provider method to Dagger's Factory interface: each call to get pulls a
 * value from every held Provider and hands them to the module, returning the presenter it builds.
 */
package ru.telvolin.search.presentation.di.presenter.devices.create

import dagger.internal.Factory

import javax.inject.Provider

import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreatePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

internal class DeviceCreateModule_ProvideDeviceCreatePresenterFactory(
    @JvmField val module: DeviceCreateModule,
    @JvmField val deviceIdProvider: Provider<String>,
    @JvmField val deviceTypeProvider: Provider<DeviceType>,
    @JvmField val devicesProvider: Provider<DevicesDataSource>,
    @JvmField val usersProvider: Provider<ContactsInfo>,
    @JvmField val resultStoreProvider: Provider<ResultStoreDataSource>,
    @JvmField val routerProvider: Provider<Router>,
    @JvmField val rootFaqNodeProvider: Provider<FaqNode>
) :
    Factory<DeviceCreatePresenter> {
    /**
     * Nothing is cached here, so each get yields a new presenter; the providers are queried in the
     * module method's parameter order.
     */
    override fun get(): DeviceCreatePresenter {
        return module.provideDeviceCreatePresenter(
            deviceIdProvider.get(),
            deviceTypeProvider.get(),
            devicesProvider.get(),
            usersProvider.get(),
            resultStoreProvider.get(),
            routerProvider.get(),
            rootFaqNodeProvider.get()
        )
    }
}
