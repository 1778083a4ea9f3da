/*
 * Drives a form that registers a device or edits an existing contact's device. Text edits, cropped
 * avatars and scanned codes each replace the immutable DeviceCreateState, and the observable state
 * property pushes every replacement to the view. Submitting builds a DeviceCreateRequest from the
 * current fields and runs it on the IO scheduler. The result comes back on the main thread through
 * onCreateDeviceSuccess or onCreateDeviceFailure. Success leaves a cache-reset flag for the user
 * screen in the shared result store and exits; failure can mark the phone or IMEI field as an
 * error and picks which message to show. checkAvatarResult and checkResultQr read from the result
 * store only when invoked, so the caller decides when those results are picked up.
 */
package ru.telvolin.search.presentation.screens.devices.create

import android.graphics.Bitmap

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import kotlin.properties.Delegates

import timber.log.Timber

import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.models.devices.DeviceCreateRequest
import ru.telvolin.search.data.models.devices.DeviceCreateResponse
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.devices.DevicesDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.extensions.encodeDataUri
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.telvolin.search.state.TextInputErrorValue
import ru.telvolin.search.state.TextInputInitialValue
import ru.telvolin.search.state.TextInputState
import ru.terrakok.cicerone.Router

class DeviceCreatePresenter(
    private val deviceType: DeviceType,
    private val deviceId: String?,
    private val devicesDataSource: DevicesDataSource,
    private val users: ContactsInfo,
    private val resultStore: ResultStoreDataSource,
    val router: Router,
    node: FaqNode
) : BasePresenter<DeviceCreateView>() {

    // Prefilled from the existing contact when editing, empty otherwise; every change is pushed to the view
    var state: DeviceCreateState by Delegates.observable(
        deviceId?.let { users.getByIdBlocking(deviceId, false) }?.let {
            // Null or empty contact fields stay null rather than becoming empty initial values,
            // and the contact lookup runs during construction, before any view attaches.
            DeviceCreateState(
                deviceType = deviceType,
                contactId = it.id,
                name = it.name.takeIf { name -> !name.isNullOrEmpty() }?.let(::TextInputInitialValue),
                msisdn = it.msisdn.takeIf { msisdn -> !msisdn.isNullOrEmpty() }?.let(::TextInputInitialValue),
                imei = it.attributes.imei.takeIf { imei -> !imei.isNullOrEmpty() }?.let(::TextInputInitialValue),
                avatarUrl = it.avatar.takeIf { avatar -> !avatar.isNullOrEmpty() }
            )
        } ?: DeviceCreateState(deviceType = deviceType)
    ) { _, _, newState -> viewState.setState(newState) }

    /**
     * The observable fires only on assignment, so the initial state has to be pushed here
     * explicitly when the first view attaches.
     */
    override fun onFirstViewAttach() {
        viewState.setState(state)
    }

    /**
     * Yields the text of a TextInputState.StateValue; any other value, including null, reads as an
     * empty string.
     */
    private val Any?.text: String
        get() = (this as? TextInputState.StateValue)?.value.orEmpty()

    fun onBackPressed() {
        // Asks for confirmation before leaving if any of the three text fields holds text; an
        // avatar on its own does not count.
        if (state.name.text.isNotEmpty() || state.msisdn.text.isNotEmpty() || state.imei.text.isNotEmpty()) {
            viewState.showCancelDialog()
        } else {
            router.exit()
        }
    }

    fun onCancelClicked() {
        router.exit()
    }

    fun onImeiInfoClick() {
        viewState.showImeiInfoDialog()
    }

    fun onHelpClick() {
        router.navigateTo(Screens.Faq(Screens.Faq.ARTICLE.DEVICES_BASE))
    }

    fun onSupportClick() {
        router.navigateTo(Screens.SendMessage)
    }

    fun onAvatarClick() {
        // The flag tells the dialog whether an avatar is already set.
        viewState.showAvatarDialog(state.avatarUrl != null)
    }

    fun onNameTextChanged(s: String) {
        // Wrapping the raw text as a StateValue replaces the whole field, so any earlier error
        // value for it is cleared as soon as the user types.
        state = state.copy(name = TextInputState.StateValue(s))
    }

    fun onMsisdnTextChanged(s: String) {
        state = state.copy(msisdn = TextInputState.StateValue(s))
    }

    fun onImeiTextChanged(s: String) {
        state = state.copy(imei = TextInputState.StateValue(s))
    }

    // Аватар, обрезанный на экране Cropp
    fun checkAvatarResult() {
        (resultStore.getScreenData(Screens.Cropp().screenKey)?.get(ResultType.BITMAP) as Bitmap?)?.let {
            // The cropped bitmap is kept inline as a data URI string in avatarUrl and is later
            // sent as the request's avatar.
            state = state.copy(avatarUrl = it.encodeDataUri())
        }
    }

    // IMEI, считанный со штрихкода
    fun checkResultQr() {
        (resultStore.getScreenData(Screens.QrScan.screenKey)?.get(ResultType.QR_CODE) as String?)?.let {
            // The scanned code is stored as TextInputInitialValue, the same wrapper that is used
            // for prefilled contact fields.
            state = state.copy(imei = TextInputInitialValue(it))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onCreateClick() {
        // Prevents double submission: the isLoading flag set on the next line keeps
        // isSaveButtonEnabled false until a result arrives.
        if (!state.isSaveButtonEnabled) return
        state = state.copy(isLoading = true)
        // Request fields come from the text helper, so a field that isn't a StateValue is sent as
        // an empty string; the subscription is registered through disposeOnDetach.
        devicesDataSource.createDevice(
            DeviceCreateRequest(
                contactId = state.contactId,
                name = state.name.text,
                imei = state.imei.text,
                msisdn = state.msisdn.text,
                avatar = state.avatarUrl,
                deviceType = deviceType
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DeviceCreatePresenterSamIoReactivexFunctionsConsumerClosure0(
                    DeviceCreatePresenterCreateDeviceClosure(this) as (Any) -> Unit
                ),
                DeviceCreatePresenterSamIoReactivexFunctionsConsumerClosure0(
                    DeviceCreatePresenterCreateDeviceClosure2(this) as (Any) -> Unit
                )
            )
            .disposeOnDetach()
    }

    internal fun onCreateDeviceSuccess(response: DeviceCreateResponse) {
        state = state.copy(
            isLoading = false,
            successResponse = response,
            errorResponse = null
        )
        // The response destructures into contact info and device; copying the type and IMEI onto
        // the contact mutates the same response object that was just stored in state.
        val (contactInfo, device) = response
        contactInfo.contactType = device.deviceType
        contactInfo.attributes.imei = device.imei

        // Leaves a flag keyed by ResultType.RESET_CACHE under the user screen's key in the shared
        // result store.
        resultStore.addScreenData(Screens.User().screenKey, ResultType.RESET_CACHE, true)

        router.exit()
    }

    internal fun onCreateDeviceFailure(e: Throwable) {
        Timber.e(e, "Device registration error")
        // Read before state is replaced: true means the previous attempt also ended with a parsed
        // error, which switches the message below to the support variant.
        val hasErrorResponse = state.errorResponse != null
        // A null result here takes the else branch, which clears both responses and leaves the
        // fields untouched.
        val errorResponse = ErrorResponse.of(e)
        state = if (errorResponse != null) {
            state.copy(
                msisdn =
                    if (errorResponse.errorCode == "MobileNetworkOperatorNotSupported" ||
                        errorResponse.errorCode == "MobileNetworkOperatorNotFoundException"
                    ) {
                        // Operator errors mark the phone field while keeping its typed text, e.g.
                        // MobileNetworkOperatorNotSupported with StateValue("9123456789") becomes
                        // TextInputErrorValue("9123456789").
                        TextInputErrorValue(
                            if (state.msisdn is TextInputState.StateValue) {
                                (state.msisdn as TextInputState.StateValue).value
                            } else {
                                state.msisdn as String? ?: ""
                            }
                        )
                    } else {
                        // Other error codes leave the field exactly as it was, including any
                        // existing error value.
                        state.msisdn
                    },
                imei =
                    if (errorResponse.errorCode == "ImeiIncorrectException") {
                        // ImeiIncorrectException marks the IMEI field in the same way, keeping its
                        // text.
                        TextInputErrorValue(
                            if (state.imei is TextInputState.StateValue) {
                                (state.imei as TextInputState.StateValue).value
                            } else {
                                state.imei as String? ?: ""
                            }
                        )
                    } else {
                        state.imei
                    },
                isLoading = false,
                successResponse = null,
                errorResponse = errorResponse
            )
        } else {
            state.copy(
                isLoading = false,
                successResponse = null,
                errorResponse = null
            )
        }
        // Network I/O failures show the exception dialog without the help button; every other
        // failure shows a message, which is empty when nothing was parsed, and then the help
        // button.
        if (e is IOException) viewState.showErrorMessageDialog(e)
        else {
            // A first parsed error goes to showErrorMessage and a second one in a row goes to
            // showSupportErrorMessage; a success or an unparsed failure in between resets
            // errorResponse to null.
            if (hasErrorResponse) {
                val msg = errorResponse?.message ?: ""
                viewState.showSupportErrorMessage(msg)
            } else {
                val msg = errorResponse?.message ?: ""
                viewState.showErrorMessage(msg)
            }
            viewState.showHelpButton()
        }
    }
}
