package ru.telvolin.search.presentation.screens.users

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxObservable

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.delete
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.data.rxbus.RxBus
import ru.telvolin.search.data.rxbus.RxEvents
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.tnps.Tnps
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.devices.DevicesAdapter
import ru.telvolin.search.presentation.screens.devices.OnDevicesListener
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

import java.io.IOException

import unnamed.ErrorLoggingConsumer

/**
 * Общий презентер экранов контактов и устройств
 */
@InjectViewState
class UsersPresenter internal constructor(
    val analytics: Analytics,
    val router: Router,
    val subscriptions: Subscriptions,
    val watchers: Watchers,
    val locations: Locations,
    val users: ContactsInfo,
    val geozones: Geozones,
    val states: States,
    internal val devices: DevicesDataSource,
    val resultStore: ResultStoreDataSource,
    val rootFaqNode: FaqNode,
    val tnps: Tnps
) : BasePresenter<UsersView>() {

    var isEditMode = false

    /**
     * Открыта вкладка контактов (иначе устройств)
     */
    var isUsersScreen = true

    private var contacts: List<ContactInfo> = emptyList()

    override fun attachView(view: UsersView) {
        super.attachView(view)
        RxBus.listen(RxEvents.DeviceActivated::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshFromServer() }, ErrorLoggingConsumer.instance0)
            .disposeOnDetach()
        RxBus.listen(RxEvents.DeviceDeletedByTimeout::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ refreshFromServer() }, ErrorLoggingConsumer.instance1)
            .disposeOnDetach()
    }

    fun createUsersAdapter(listener: OnUsersListener): UsersAdapter =
        UsersAdapter(listener, locations, geozones, subscriptions.activeLight != null)

    internal fun createDevicesAdapter(listener: OnDevicesListener): DevicesAdapter =
        DevicesAdapter(listener, locations, geozones)

    // The device's new state is on the server, not yet in the local contacts
    private fun refreshFromServer() {
        presenterScope.launch {
            users.refreshContacts()
            refreshList()
        }
    }

    fun refreshList() {
        presenterScope.launch {
            contacts = users.getAllVisible(null).filter { it.isDevice != isUsersScreen }
            if (isUsersScreen) {
                viewState.setQueriesLine(
                    watchers.getByStatus(StatusEnum.SENT_FOR_APPROVAL).size +
                        watchers.getByStatus(StatusEnum.UNAPPROVED).size +
                        watchers.getByStatus(StatusEnum.NEW).size
                )
                viewState.refreshUsersList(contacts)
            } else {
                viewState.refreshDevicesList(contacts)
            }
            changeEditModeEnable()
        }
    }

    fun changeEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
        viewState.changeEditMode()
    }

    fun changeEditModeEnable() {
        viewState.changeEditModeEnable(contacts.isNotEmpty())
    }

    fun onStartUpdate(observables: ArrayList<Observable<Boolean>>, shouldUseCache: Boolean) {
        with(observables) {
            add(rxObservable {
                users.refreshContacts()
                send(true)
            })
            add(locations.updatingAll(true))
            add(states.updatingAll(shouldUseCache))
            add(geozones.updatingAll(shouldUseCache))
            add(watchers.updatingAll(shouldUseCache))
            add(subscriptions.updatingAll(shouldUseCache))
        }
    }

    fun onFinishUpdate(e: Throwable?) {
        refreshList()
        e?.let {
            when (val normalException = it.getNormalException()) {
                is IOException -> viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> viewState.showError(normalException, R.string.error_text_users_updating)
            }
        }
    }

    fun onNewDeviceClick(deviceType: DeviceType) {
        router.navigateTo(Screens.NewSmartDevice(deviceType))
    }

    /**
     * Повторный запрос на подтверждение
     */
    fun onRepeatDialogOkClick(user: ContactInfo) {
        viewState.showProgressLoader()
        users.actionSendApprovementSms(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.hideProgressLoader()
                refreshList()
            }, {
                viewState.hideProgressLoader()
                viewState.showErrorMessageDialog(it, R.string.error_text_user_changing)
            })
            .disposeOnDetach()
    }

    fun inviteUser(userId: String) {
        presenterScope.launch {
            val user = users.getById(userId, false) ?: return@launch
            users.sendInvite(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshList() }, { viewState.showErrorMessageDialog(it, R.string.error_text_user_changing) })
                .disposeOnDetach()
        }
    }

    fun removeUser(user: ContactInfo) {
        users.delete(user)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.removeContact(user)
                refreshList()
            }, {
                viewState.showErrorMessageDialog(it, R.string.error_reason_deleting)
            })
            .disposeOnDetach()
    }

    /**
     * Результат, оставленный экрану контактов другими экранами
     */
    fun receiveResult() {
        resultStore.get(Screens.Contacts.screenKey)?.let {
            if (it.containsKey(ResultType.RESET_CACHE)) refreshList()
        }
    }

    fun onStop() {
        isEditMode = false
    }
}
