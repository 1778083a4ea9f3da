/*
 * Reply to a device creation, pairing a ContactInfo under key contact with a Device under key
 * device.
 */
package ru.telvolin.search.data.models.devices

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ru.telvolin.search.data.models.contactinfo.ContactInfo

data class DeviceCreateResponse(
    @SerializedName("contact")
    @Expose
    val contact: ContactInfo,
    @SerializedName("device")
    @Expose
    val device: Device
)
