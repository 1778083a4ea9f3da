/*
 * Carries out the favorites screen's actions: navigating to a new device screen, saving a changed
 * contact and refreshing contacts during updates. Results go back to the view through viewState.
 * Subscriptions are registered with disposeOnDetach, so they are tied to the view's attachment.
 * The fragment reads router, users and subscriptions directly, which is why they are public
 * properties.
 */
package ru.telvolin.search.presentation.screens.settings.favorite

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.coroutines.rx2.rxObservable

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.update
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class FavoritePresenter (
    val router: Router,
    data: GlobalData,
    val users: ContactsInfo,
    states : States,
    locations : Locations,
    geofences: Geozones,
    watchers: Watchers,
    contacts: Contacts,
    val subscriptions: Subscriptions,
) : BasePresenter<FavoriteView>() {
    /**
     * Opens the new smart device screen for the chosen device type.
     */
    fun onNewDeviceClick(deviceType : DeviceType) {
        router.navigateTo(Screens.NewSmartDevice(deviceType))
    }

    fun changeUser(info: ContactInfo) {
        // The update result is observed on the main thread so that the view calls run there. Both
        // outcomes hide the progress loader. Success refreshes the adapter, and failure shows the
        // error dialog.
        disposeOnDetach(
            users
                .update(info, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.hideProgressLoader()
                    viewState.adapterRefresh()
                }) { throwable ->
                    viewState.hideProgressLoader()
                    viewState.showErrorMessageDialog(throwable)
                }
        )
    }

    /**
     * Runs refreshContacts inside a coroutine-backed observable and emits true after it returns.
     * If it throws, the stream ends with an error, which reaches the update cycle instead of the
     * value.
     */
    fun onStartUpdate(): Observable<Boolean> = rxObservable {
        users.refreshContacts()
        send(true)
    }
}
