/*
 * Handles a successful create in onSaveApprovedClick.
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.functions.Consumer
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens

class ContactPresenterOnSaveApprovedClickClosure(private val presenter: ContactPresenter) : Consumer<ContactInfo> {

    override fun accept(user: ContactInfo) {
        // Logs the contact returned by create, not mUser.
        presenter.analyticsUtil.logContactCreate(user, presenter.userFromContact)

        presenter.viewState.hideProgressLoader()
        // Flags the User screen to reset its cache before returning to Contacts.
        presenter.resultStore.addScreenData(Screens.User().screenKey, ResultType.RESET_CACHE, true)
        presenter.router.backTo(Screens.Contacts())
    }

}
