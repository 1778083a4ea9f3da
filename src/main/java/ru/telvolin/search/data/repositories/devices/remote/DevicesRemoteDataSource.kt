/*
 * Implements the device operations against the remote devices API, then brings contact data in
 * line after each change. Create and delete call the server first and run refreshContacts only
 * afterwards, so a failed request skips the refresh. Light switching sends a TURN_ON or TURN_OFF
 * command, then emits through updateLocal with the contact passed in.
 */
package ru.telvolin.search.data.repositories.devices.remote

import io.reactivex.Completable
import io.reactivex.Observable

import kotlinx.coroutines.rx2.rxCompletable

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceCreateRequest
import ru.telvolin.search.data.models.devices.DeviceCreateResponse
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contactinfo.updateLocal
import ru.telvolin.search.data.repositories.devices.DevicesDataSource

private const val TURN_ON = "TURN_ON"
private const val TURN_OFF = "TURN_OFF"

internal class DevicesRemoteDataSource(
    private val client: MtsRegisteredClient,
    private val contacts: ContactsInfo
) : DevicesDataSource {

    /**
     * rxCompletable runs the suspending refresh as a Completable, and toSingleDefault re-emits the
     * server response when that refresh completes. Subscribers therefore get the response only
     * after the refresh, and a refresh error replaces it.
     */
    override fun createDevice(device: DeviceCreateRequest): Observable<DeviceCreateResponse> {
        return client.devicesApi.createDevice(device)
            .flatMap { response ->
                rxCompletable { contacts.refreshContacts() }.toSingleDefault(response).toObservable()
            }
    }

    override fun deleteDevice(contactId: String): Completable {
        return client.devicesApi.deleteDevice(contactId)
            .andThen(rxCompletable { contacts.refreshContacts() })
    }

    /**
     * The contact's id picks the device for the command, and the same unchanged contact is then
     * passed to updateLocal.
     */
    override fun turnLightOn(contactInfo: ContactInfo): Observable<ContactInfo> {
        return client.devicesApi.turnLight(contactInfo.id, TURN_ON)
            .andThen(contacts.updateLocal(contactInfo))
    }

    override fun turnLightOff(contactInfo: ContactInfo): Observable<ContactInfo> {
        return client.devicesApi.turnLight(contactInfo.id, TURN_OFF)
            .andThen(contacts.updateLocal(contactInfo))
    }
}
