package ru.telvolin.search.presentation.screens.users.user

import com.arellomobile.mvp.InjectViewState

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.SubtypeEnum
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

/**
 * Редактирование участника: имя, аватар и переключатели; изменения держим в копии [contact]
 */
@InjectViewState
class UserPresenter internal constructor(
    val analyticsUtil: AnalyticsUtil,
    val router: Router,
    val users: ContactsInfo,
    internal val devices: DevicesDataSource,
    val watchers: Watchers,
    val resultStore: ResultStoreDataSource
) : BasePresenter<UserView>() {

    var originalContact: ContactInfo? = null
    var contact: ContactInfo = ContactInfo("")

    fun setData(name: String, locationAutoupdate: Boolean, notifyLowBattery: Boolean, showOnMap: Boolean) {
        contact.name = name
        contact.locationAutoupdate = locationAutoupdate
        contact.notifyLowBattery = notifyLowBattery
        contact.showOnMap = showOnMap
    }

    fun isDirty(): Boolean = originalContact != null && originalContact != contact

    fun refresh() {
        viewState.setData(
            contact.name,
            contact.msisdn,
            contact.attributes.imei,
            contact.subtype == SubtypeEnum.CHILD.name
        )
        viewState.setAvatar(contact.roundAvatar)
    }
}
