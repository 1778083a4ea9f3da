/*
 * Handles a failed create from onSaveApprovedClick, after first hiding the loader and unwrapping
 * the error with getNormalException. A conflict for an existing object and an exceeded contact
 * limit each get their own coroutine branch and return early. Any other error falls through to the
 * generic error dialog.
 */
package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.repositories.contactinfo.getByMsisdnBlocking
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.getBeautyPhone
import ru.telvolin.search.presentation.extensions.isHttpException

class ContactPresenterOnSaveApprovedClickClosure2(private val presenter: ContactPresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.viewState.hideProgressLoader()
        val throwable = e.getNormalException()

        if (throwable.isHttpException(HttpURLConnection.HTTP_CONFLICT, "ObjectAlreadyExistsException")) {
            presenter.presenterScope.launch {
            // The lookup runs on Dispatchers.IO. A null result means the number is not already a
            // contact, so the flow continues as on success.
            val existingUser = withContext(Dispatchers.IO) { presenter.users.getByMsisdnBlocking(presenter.mUser.msisdn) }
            if (existingUser != null) {
                presenter.viewState.showUserExistErrorDialog(presenter.mUser.msisdn.getBeautyPhone().orEmpty())
            } else {
                // mUser is logged here because no created contact came back.
                presenter.analyticsUtil.logContactCreate(presenter.mUser, presenter.userFromContact)

                presenter.resultStore.addScreenData(Screens.User().screenKey, ResultType.RESET_CACHE, true)
                presenter.router.backTo(Screens.Contacts())
            }
            }
            return
        }

        if (throwable.isHttpException(HttpURLConnection.HTTP_FORBIDDEN, "ContactLimitExceededException")) {
            presenter.presenterScope.launch {
                // Subtracts one from the user count. For example, 15 users give 14 and stay under
                // the limit of 15, while 16 give 15 and lead to the absolute-limit dialog.
                val countInvites = presenter.users.getAllUsers(null).size - 1
                // A failed activating lookup is treated as not activating.
                val disposable = presenter.subscriptions.getSubscriptionByStateObservable(StateEnum.ACTIVATING)
                        .map { it.isPresent }
                        .onErrorResumeNext { throwable: Throwable -> Observable.just(false) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ isActivating ->
                            when {
                                isActivating && countInvites < 15 -> presenter.viewState.showAwaitSubscriptionActivatingDialog()
                                countInvites < 15 -> presenter.viewState.showContactLimitDialog()
                                else -> presenter.viewState.showContactAbsoluteLimitDialog()
                            }
                        })

                // Registered so the subscription is disposed when the view detaches.
                presenter.disposeOnDetach(disposable)
            }
            return
        }

        presenter.viewState.showErrorMessageDialog(throwable)
    }

}
