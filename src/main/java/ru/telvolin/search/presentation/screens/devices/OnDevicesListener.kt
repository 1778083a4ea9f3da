/*
 * Declares the click callbacks for device rows and screen actions. Every method has an empty
 * default body, so an implementer overrides only the events it handles.
 */
package ru.telvolin.search.presentation.screens.devices

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType

interface OnDevicesListener {
    open fun onDeviceClick(userId: String) {}
    open fun onDeviceEditClick(userId: String) {}
    open fun onDeviceRemoveClick(user: ContactInfo) {}
    open fun onDeviceRepeatClick(user: ContactInfo) {}
    open fun onDeviceAddClick() {}
    open fun onDeviceLbsClick(type: DeviceType) {}
    open fun onHelpClick() {}
    open fun onInfoClick() {}
    open fun onSentForApprovalClick() {}
    open fun onNewAddClick() {}
}
