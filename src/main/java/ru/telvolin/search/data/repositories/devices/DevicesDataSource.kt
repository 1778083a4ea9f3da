/*
 * Declares the device operations a data source must offer: creating and deleting devices, and
 * switching a contact's light on or off, all exposed as RxJava streams.
 */
package ru.telvolin.search.data.repositories.devices

import io.reactivex.Completable
import io.reactivex.Observable

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceCreateRequest
import ru.telvolin.search.data.models.devices.DeviceCreateResponse

interface DevicesDataSource {
    fun createDevice(device: DeviceCreateRequest): Observable<DeviceCreateResponse>
    fun deleteDevice(contactId: String): Completable
    fun turnLightOn(contactInfo: ContactInfo): Observable<ContactInfo>
    fun turnLightOff(contactInfo: ContactInfo): Observable<ContactInfo>
}
