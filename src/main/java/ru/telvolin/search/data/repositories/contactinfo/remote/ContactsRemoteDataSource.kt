/*
 * Serves contact data from the REST server by passing each call to the contact APIs of the
 * registered client. The clear and save operations make no request.
 */
package ru.telvolin.search.data.repositories.contactinfo.remote

import io.reactivex.Completable
import io.reactivex.Observable

import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsDataSource
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfoResult

/**
 * Класс взаимодействия с удаленным сервером по протоколу REST
 */
class ContactsRemoteDataSource(private val client: MtsRegisteredClient) : ContactsDataSource, RemoteContactsApi {
    /**
     * Does nothing, and no request is made.
     */
    override fun clearContacts() {
    }

    override fun getContacts(): Observable<List<ContactInfo>> = client.contactInfoApi.getContactsInfo()

    override fun getContact(contactInfo: ContactInfo): Observable<ContactInfo> = client.contactInfoApi.getContactInfo(contactInfo.id)

    /**
     * Returns the given list wrapped in a ContactsInfoResult without contacting the server.
     */
    override fun saveContacts(contacts: List<ContactInfo>): Observable<ContactsInfoResult> {
        return Observable.just(ContactsInfoResult(contacts))
    }

    override fun create(contactInfo: ContactInfo): Observable<ContactInfo> = client.contactInfoApi.postContactInfo(contactInfo.asCreateJsonObject)

    /**
     * Sends the same JSON body as create, but as a PUT addressed by the contact's id.
     */
    override fun update(contactInfo: ContactInfo): Observable<ContactInfo> = client.contactInfoApi.putContactInfo(contactInfo.id, contactInfo.asCreateJsonObject)

    /**
     * Deletion and the two actions below go through contactApi rather than contactInfoApi.
     */
    override fun delete(contactInfo: ContactInfo): Completable = client.contactApi.deleteContact(contactInfo.id)

    override fun sendInvite(user: ContactInfo): Completable = client.contactApi.sendInvite(user.id)

    override fun actionSendApprovementSms(user: ContactInfo): Completable = client.contactApi.postContactsActionsSendApprovementSms(user.id)
}
