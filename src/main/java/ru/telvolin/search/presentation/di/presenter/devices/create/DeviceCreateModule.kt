/*
 * Supplies the device-creation presenter to the subcomponent. It passes on the two values bound
 * when the subcomponent is created, along with shared repositories, the router and the root FAQ
 * node.
 */
package ru.telvolin.search.presentation.di.presenter.devices.create

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.devices.create.DeviceCreatePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

@Module
class DeviceCreateModule {
    /**
     * The presenter's constructor takes the device type before the device id, the reverse of this
     * method's parameter order, so any reordering must keep each value in its matching constructor
     * slot.
     */
    @Provides
    internal fun provideDeviceCreatePresenter(
        deviceId: String?,
        deviceType: DeviceType,
        devices: DevicesDataSource,
        users: ContactsInfo,
        resultStore: ResultStoreDataSource,
        router: Router,
        rootFaqNode: FaqNode
    ) = DeviceCreatePresenter(
        deviceType,
        deviceId,
        devices,
        users,
        resultStore,
        router,
        rootFaqNode
    )
}
