/*
 * Adapts ContactsInfo's suspend calls for two kinds of callers: RxJava streams that start the call
 * on each subscription, and blocking calls that hold the calling thread until it finishes and turn
 * any thrown error into a logged null.
 */
@file:JvmName("ContactsInfoKt")

package ru.telvolin.search.data.repositories.contactinfo

import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import timber.log.Timber

fun ContactsInfo.create(contactInfo : ContactInfo) : Observable<ContactInfo>{
    // rxSingle is cold, so createContact runs on each subscription rather than here; toObservable
    // emits the single result and then completes, while failures reach onError.
    return rxSingle { createContact(contactInfo) }.toObservable()
}

fun ContactsInfo.update(contactInfo: ContactInfo, withRefresh: Boolean = true) : Observable<ContactInfo>{
    return rxSingle { updateContact(contactInfo, withRefresh = withRefresh) }.toObservable()
}

fun ContactsInfo.updateLocal(contactInfo: ContactInfo) : Observable<ContactInfo>{
    return rxSingle { updateContactLocal(contactInfo) }.toObservable()
}

fun ContactsInfo.delete(contactInfo: ContactInfo) : Completable {
    // Whatever deleteContact returns is dropped; subscribers only see completion or an error.
    return rxCompletable { deleteContact(contactInfo) }
}

// Runs the block on the current thread; any failure is logged and yields null.
private inline fun <T> runBlockingOrNull(crossinline block: suspend CoroutineScope.() -> T): T? {
    return try {
        runBlocking { block() }
    } catch (e: Throwable) {
        Timber.e(e)
        null
    }
}

/**
 * A null here can mean the contact lookup returned null or that it threw and was logged; callers
 * cannot tell these apart.
 */
fun ContactsInfo.getByIdBlocking(userId: String?, secure: Boolean): ContactInfo? {
    return runBlockingOrNull { getById(userId, secure) }
}

fun ContactsInfo.getByMsisdnBlocking(msisdn: String?): ContactInfo? {
    return runBlockingOrNull { getByMsisdn(msisdn) }
}

fun ContactsInfo.getAllVisibleBlocking(status: StatusEnum?): List<ContactInfo>? {
    return runBlockingOrNull { getAllVisible(status) }
}

/**
 * Unit? reports the outcome: Unit after a successful refresh, null after a logged failure.
 */
fun ContactsInfo.refreshContactsBlocking(): Unit? {
    return runBlockingOrNull { refreshContacts() }
}

fun ContactsInfo.getOwnerUserBlocking(onlyIfCached: Boolean): ContactInfo? {
    return runBlockingOrNull { getOwnerUser(onlyIfCached) }
}
