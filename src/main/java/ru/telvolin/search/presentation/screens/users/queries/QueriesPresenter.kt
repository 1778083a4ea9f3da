/*
 * Holds the repositories and router that the fragment reads directly for its adapter, update
 * observables and back navigation. The presenter's own logic is changing whether a watcher may
 * watch, with results reported through the view state.
 */
package ru.telvolin.search.presentation.screens.users.queries

import com.arellomobile.mvp.InjectViewState

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.HttpURLConnection

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router
import ru.telvolin.search.presentation.extensions.isHttpException

@InjectViewState
class QueriesPresenter(
    val watchers: Watchers,
    val contacts: Contacts,
    val users: ContactsInfo,
    val router: Router
) : BasePresenter<QueriesView>() {

    /**
     * Results are observed on the main thread because they touch the view state. Both outcomes
     * hide the loader. An HTTP 409 whose error matches DataConstraintViolationException only
     * refreshes the list, with no error shown. Any other failure shows the error dialog with the
     * watcher-change text. The subscription is disposed when the view detaches.
     */
    fun onWatcherRefuseClick(watcher: Watcher, isWatching: Boolean) {
        watchers.actionSetWatching(watcher, isWatching)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewState.hideProgressLoader()
                    viewState.adapterRefresh()
                },
                {
                    viewState.hideProgressLoader()
                    if (it.isHttpException(HttpURLConnection.HTTP_CONFLICT, "DataConstraintViolationException")) {
                        viewState.adapterRefresh()
                    } else {
                        viewState.showErrorMessageDialog(it, R.string.error_text_watcher_changing)
                    }
                })
            .disposeOnDetach()
    }

}
