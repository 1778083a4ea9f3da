/*
 * Wraps Rx calls on the global-data and contacts repositories as suspend functions that return
 * result objects instead of throwing, logging failures through Timber. Callers run these on
 * coroutineScope, which uses Dispatchers.Main and shares one Job. When an uncaught exception fails
 * that Job, the handler logs it and swaps in a fresh scope so later work can still start. Result
 * and error handlers switch to a set dispatcher before running their blocks. onDestroy cancels the
 * scope, the Rx disposables and presenterScope.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import com.arellomobile.mvp.InjectViewState

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitFirst

import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

import timber.log.Timber

@InjectViewState
class SosPresenter(
    val router: Router,
    val globalData: GlobalData,
    val contacts: Contacts,
    val users: ContactsInfo,
    val resultStore: ResultStoreDataSource
): BasePresenter<SosView>() {

    /**
     * After an uncaught exception the parent Job is cancelled and the scope starts no new
     * coroutines, so validateCoroutineScope replaces it here.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.e(CoroutineError("SosPresenter Exception Handler", exception))
            validateCoroutineScope()
        }
    }

    /**
     * A plain Job, so one failed child cancels the whole scope; it is a var so
     * validateCoroutineScope can replace it.
     */
    var coroutineScope = CoroutineScope(Job() + Dispatchers.Main + coroutineExceptionHandler)

    var contactId = ""
    var userId = ""
    var contactMsisdn = ""

    /**
     * Cancelling coroutineScope with this exception does not reach the handler, so the scope is
     * not rebuilt afterwards.
     */
    override fun onDestroy() {
        coroutineScope.cancel(CancellationException("It's time", null))
        compositeDisposable.dispose()
        presenterScope.cancel()
    }

    /**
     * awaitFirst suspends until changingPerson emits its first value; any Throwable, cancellation
     * included, becomes a false result carrying the error.
     */
    suspend fun updatePersonAsync(person: Person): SosPersonUpdateResult {
        try {
            val result = globalData.changingPerson(person).awaitFirst()
            return SosPersonUpdateResult(result, null)
        } catch (e: Throwable) {
            Timber.e(SosPersonUpdateError("SoS person update error", e))
            return SosPersonUpdateResult(false, e)
        }
    }

    /**
     * With global false no update runs and the result is false with a null error. Cancellation is
     * returned with a null error and not logged, so callers can tell it apart from a real failure.
     */
    suspend fun updateContactsAsync(global: Boolean): SosDataUpdateResult {
        try {
            val success = if (global) contacts.updateAll().awaitFirst() else false
            return SosDataUpdateResult(success, null)
        } catch (e: Throwable) {
            when {
                e !is CancellationException -> {
                    Timber.e(ContactsUpdateError("Contacts update error", e))
                    return SosDataUpdateResult(false, e)
                }
                else -> {
                    return SosDataUpdateResult(false, null)
                }
            }
        }
    }

    /**
     * Gets the selected number by running SosPresenterReceiveSelectedMsisdnClosure2 on Main. An
     * empty msisdn gives SosPersonAddResult with no arguments. Otherwise, on IO, the number is
     * added to a copy() of globalData.person, and a missing person gives a result holding null.
     */
    suspend fun receiveSelectedPersonAsync(): SosPersonAddResult {
        val result = withContext(Dispatchers.Main, SosPresenterReceiveSelectedMsisdnClosure2(this))
        return when {
            result.msisdn.isNotEmpty() -> {
                val personSosMsisdn = result.msisdn
                withContext(Dispatchers.IO) {
                    val person = globalData.person?.copy()?.also { it.addSosMsisdn(personSosMsisdn) }
                    SosPersonAddResult(person)
                }
            }
            else -> SosPersonAddResult()
        }
    }

    /**
     * Same pattern as updatePersonAsync, except that cancellation is also logged and returned as
     * an error.
     */
    suspend fun updateGlobalDataAsync(shouldUseCache: Boolean): SosDataUpdateResult {
        try {
            val result = globalData.update(shouldUseCache).awaitFirst()
            return SosDataUpdateResult(result, null)
        } catch (e: Throwable) {
            Timber.e(GlobalDataUpdateError("Global data update error", e))
            return SosDataUpdateResult(false, e)
        }
    }

    suspend fun handleUpdateSuccessAsync() {
        withContext(Dispatchers.IO, SosPresenterHandleUpdateSuccessAsyncClosure2(this))
    }

    /**
     * These error handlers switch to Dispatchers.Main, so they can be called from coroutines on
     * any dispatcher.
     */
    suspend fun handleUpdateError(e: Throwable) {
        withContext(Dispatchers.Main, SosPresenterHandleUpdateErrorClosure2(this, e))
    }

    suspend fun handlePersonUpdateError(e: Throwable) {
        withContext(Dispatchers.Main, SosPresenterHandlePersonUpdateErrorClosure2(this, e))
    }

    suspend fun handleReadContactError(errors: SosMsisdnUpdateErrors) {
        withContext(Dispatchers.Main, SosPresenterHandleReadContactErrorClosure2(this, errors))
    }

    /**
     * Passes the person's current SOS numbers as removingMsisdns, which is null when no person is
     * loaded, and the Sos screen key as screenId.
     */
    fun routeToContactSelect() {
        router.navigateTo(
            Screens.ContactsSelect(
                removingMsisdns = globalData.person?.sosMsisdns,
                screenId = Screens.Sos().screenKey
            )
        )
    }

    /**
     * Replaces the scope only when it has a Job and that Job is cancelled or completed. An active
     * scope stays as it is.
     */
    fun validateCoroutineScope() {
        coroutineScope.coroutineContext[Job]?.let {
            if (!it.isActive) coroutineScope = CoroutineScope(Job() + Dispatchers.Main + coroutineExceptionHandler)
        }
    }

    /**
     * Each logged error wraps its cause under this common type with a label message.
     */
    abstract class SosPresenterException(message: String?, cause: Throwable?) : Exception(message, cause)

    class CoroutineError(message: String?, cause: Throwable) : SosPresenterException(message, cause)
    class GlobalDataUpdateError(message: String?, cause: Throwable?) : SosPresenterException(message, cause)
    class ContactsUpdateError(message: String?, cause: Throwable?) : SosPresenterException(message, cause)
    class SosPersonUpdateError(message: String?, cause: Throwable?) : SosPresenterException(message, cause)
}
