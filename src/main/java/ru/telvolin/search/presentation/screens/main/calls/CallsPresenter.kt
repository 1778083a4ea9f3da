/*
 * Reloads call details for the stored user and callDate, then reports the result to CallsView.
 * refreshDate calls callDetails.updating and turns either success or failure into a (flag, error)
 * pair. On the main thread it shows an error dialog only on failure, then refreshes the adapters
 * with callDate in both cases. onRefreshNext just pushes true into refreshCalls.
 */
package ru.telvolin.search.presentation.screens.main.calls

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.terrakok.cicerone.Router
import timber.log.Timber

@InjectViewState
class CallsPresenter @Inject constructor(
    val users: ContactsInfo,
    val callDetails: CallDetails,
    val router: Router
) : BasePresenter<CallsView>() {

    var user: ContactInfo? = null
    var userId: String? = null

    /**
     * A PublishSubject replays nothing, so an onRefreshNext emission reaches only the subscribers
     * present at that moment.
     */
    var refreshCalls: PublishSubject<Boolean> = PublishSubject.create()
    var callDate: Date = DateTimeUtil.getNowDate()


    fun onRefreshNext() {
        refreshCalls.onNext(true)
    }

    fun refreshDate() {
        // Both outcomes become a (succeeded, error) pair so the adapters are refreshed either way
        callDetails.updating(false, user, callDate)
            .map { Pair(true, Throwable()) }
            .onErrorReturn { Pair(false, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!it.first) {
                    viewState.showErrorMessageDialog(
                        it.second,
                        R.string.error_text_path_history_update
                    )
                }
                viewState.refreshAdapters(callDate)
            }, {
                // Reached only when the view calls above throw, since onErrorReturn already
                // absorbs failures from updating.
                Timber.e(it)
            }).disposeOnDetach()
    }
}
