/*
 * Holds the device form as one immutable snapshot. The text fields are typed Any? and hold
 * TextInputState wrappers, and the save rule reads only StateValue contents.
 */
package ru.telvolin.search.presentation.screens.devices.create

import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.models.devices.DeviceCreateResponse
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.state.TextInputState

data class DeviceCreateState(
    val deviceType: DeviceType,
    val contactId: String? = null,
    val name: Any? = null,
    val msisdn: Any? = null,
    val imei: Any? = null,
    val avatarUrl: String? = null,
    val isLoading: Boolean = false,
    val successResponse: DeviceCreateResponse? = null,
    val errorResponse: ErrorResponse? = null
)

/**
 * Saving requires no request in flight, a non-blank name, a 10-character phone and a 15-character
 * IMEI; e.g. "+79123456789" has 12 characters and fails.
 */
val DeviceCreateState.isSaveButtonEnabled: Boolean
    get() = !isLoading &&
            (name as? TextInputState.StateValue)?.value?.isNotBlank() == true &&
            (msisdn as? TextInputState.StateValue)?.value?.length == 10 &&
            (imei as? TextInputState.StateValue)?.value?.length == 15
