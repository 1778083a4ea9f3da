/*
 * On success, casts the received value to ContactInfo, then hides the progress loader and
 * refreshes the adapter through the presenter's view state; a non-ContactInfo value throws
 * ClassCastException before either view call.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import io.reactivex.functions.Consumer

import ru.telvolin.search.data.models.contactinfo.ContactInfo

class HiddenUsersPresenterHiddenExcludeClosure(presenter: HiddenUsersPresenter) : Consumer<Any> {
    override fun accept(t: Any) {
        val contact: ContactInfo = t as ContactInfo
        presenter.mViewStateAsView.hideProgressLoader()
        presenter.mViewStateAsView.adapterRefresh()
    }

    private val presenter: HiddenUsersPresenter

    init {
        this.presenter = presenter
    }
}
