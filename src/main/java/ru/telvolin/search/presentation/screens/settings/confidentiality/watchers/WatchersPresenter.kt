/*
 * Drives the watchers settings screen. On first attach it hands the watchers, contacts and
 * contact-info repositories to the view. After that it runs one of three background jobs on user
 * action: a full refresh of watchers and contacts, deleting one watcher, or setting whether one
 * watcher is watched. Each job shows the loader first, runs on the IO scheduler and delivers on
 * the main thread. It ends either in handleWatchersUpdate or in an error dialog that also hides
 * the loader, and errors are wrapped in operation-specific exception types before they reach the
 * view.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.locations.Locations
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.screens.core.BasePresenter

import timber.log.Timber

class WatchersPresenter(
    data: GlobalData,
    private val users: ContactsInfo,
    states: States,
    locations: Locations,
    geozones: Geozones,
    private val watchers: Watchers,
    internal val contacts: Contacts
) : BasePresenter<WatchersView>() {
    /**
     * Base for the wrapped failures; each subclass below marks which operation failed and keeps
     * the original error as its cause.
     */
    abstract class WatchersPresenterException(cause: Throwable) : Exception(cause)
    class WatchersUpdateException(cause: Throwable) : WatchersPresenterException(cause)
    class ContactsUpdateException(cause: Throwable) : WatchersPresenterException(cause)
    class DeleteWatcherException(cause: Throwable) : WatchersPresenterException(cause)
    class UpdateWatcherException(cause: Throwable) : WatchersPresenterException(cause)

    /**
     * Runs once, when the first view attaches; the view state keeps this command until a view
     * applies it, so it still reaches a view that attaches later.
     */
    override fun onFirstViewAttach() {
        viewState.initWatchersAdapter(watchers, contacts, users)
    }

    fun onWatchersUpdate() {
        viewState.showProgressLoader()
        // A watchers-refresh failure becomes WatchersUpdateException, and each Boolean it emits
        // starts a contacts refresh whose value is unused; ignoreElements reduces the whole chain
        // to completion or error. If updatingAll completes without emitting, contacts are never
        // refreshed, yet onComplete still fires; if it emits twice, contacts refresh twice and
        // flatMap may run both at once.
        watchers.updatingAll(false)
                .onErrorResumeNext(WatchersPresenterOnWatchersUpdateClosure)
                .flatMap(WatchersPresenterOnWatchersUpdateClosure2(this))
                .ignoreElements()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = WatchersPresenterOnWatchersUpdateClosure4(this),
                        onComplete = WatchersPresenterOnWatchersUpdateClosure3(this)
                )
                .disposeOnDetach()
    }

    fun onRemoveWatcherClick(watcher: Watcher) {
        viewState.showProgressLoader()
        // Delete failures are wrapped in DeleteWatcherException and reported through
        // handleUnspecifiedError; on success the loader is hidden and the list refreshed.
        watchers.delete(watcher)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = WatchersPresenterOnRemoveWatcherClickClosure2(this),
                        onComplete = WatchersPresenterOnRemoveWatcherClickClosure(this)
                )
                .disposeOnDetach()
    }

    fun updateWatchers(watcher: Watcher, watching: Boolean) {
        viewState.showProgressLoader()
        // Failures become UpdateWatcherException and go to the generic error dialog; on success
        // the shared handleWatchersUpdate path runs.
        watchers.actionSetWatching(watcher, watching)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            handleUnspecifiedError(UpdateWatcherException(it))
                        },
                        onComplete = {
                            handleWatchersUpdate()
                        }
                )
                .disposeOnDetach()
    }

    // Logs the error, hides the loader and shows a generic error dialog.
    internal fun handleUnspecifiedError(e: Throwable) {
        // Internal so that the callback classes in this package can call it; it is shared by the
        // delete and set-watching failures.
        Timber.e(e)
        viewState.hideProgressLoader()
        viewState.showErrorMessageDialog(e)
    }

    /**
     * Shared success path of all three jobs: it hides the loader each job showed at its start,
     * then asks the view to refresh its adapter.
     */
    internal fun handleWatchersUpdate() {
        viewState.hideProgressLoader()
        viewState.refreshWatchersAdapter()
    }
}
