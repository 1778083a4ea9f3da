/*
 * Keeps a local cache of contacts in step with a remote source and serves filtered views of it as
 * suspend functions. Reads go through getContactsAsync, which runs refreshContacts once while
 * lastUpdateTime still holds Long.MIN_VALUE and then reads the local source. Each remote write
 * (create, update, delete, invite, approval SMS) is followed by a best-effort local write and a
 * refresh. refreshMutex and lastUpdateTime let concurrent refresh requests coalesce, and
 * clearContacts resets lastUpdateTime so that the next read refreshes again.
 */
package ru.telvolin.search.data.repositories.contactinfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.repositories.contactinfo.local.ContactsLocalDataSource
import ru.telvolin.search.data.repositories.contactinfo.remote.ContactsRemoteDataSource
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.util.time.TimeDiffObserver
import ru.telvolin.search.util.time.TimeSource
import timber.log.Timber
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

class ContactsInfo(
    private val localDataSource: ContactsLocalDataSource,
    internal val remoteDataSource: ContactsRemoteDataSource,
    private val timeDiffObserver: TimeDiffObserver,
    private val timeSource: TimeSource
) {

    /**
     * Serializes refreshes so that only one runs its body at a time.
     */
    private val refreshMutex = Mutex()
    /**
     * Long.MIN_VALUE means the cache is not loaded, and isCacheInitialized tests exactly that.
     * refreshContacts compares System.nanoTime() start tags against this value.
     */
    internal val lastUpdateTime = AtomicLong(Long.MIN_VALUE)

    private fun getLocalContacts() = localDataSource.getContacts().onErrorResumeNext(
        ContactsInfoLocalContactsClosure
    )

    /**
     * Each emitted list has its expiry dates shifted before firstOrError takes only the first one.
     */
    internal fun getRemoteContacts() = remoteDataSource.getContacts()
        .map { it.rearrangeExpiredDate() }
        .firstOrError()
        .onErrorResumeNext(
            ContactsInfoRemoteContactsClosure2
        )

    private fun isCacheInitialized() = lastUpdateTime.get() > Long.MIN_VALUE

    /**
     * Mutates the list's elements in place and returns the same list. When getDate yields null the
     * field stays as it is; otherwise privateDiff is added to the epoch milliseconds, so a diff of
     * 1000 turns 12:00:00.000 into 12:00:01.000.
     */
    private fun List<ContactInfo>.rearrangeExpiredDate() = onEach {
        DateTimeUtil.getDate(it.approvementExpired, timeSource.timeZone)
            ?.let { date -> date.time + timeDiffObserver.privateDiff }
            ?.let { time -> Date(time) }
            ?.let { time -> it.approvementExpired = DateTimeUtil.toFormatWithMilliseconds(time) }
    }

    internal fun saveLocalContacts(contactInfoList: List<ContactInfo>) = localDataSource
        .saveContacts(contactInfoList)
        .onErrorResumeNext(
            ContactsInfoSaveLocalContactsClosure
        )

    /**
     * The refresh starts only after the remote Completable completes, so a remote error skips the
     * refresh.
     */
    fun actionSendApprovementSms(contactInfo: ContactInfo) = remoteDataSource.actionSendApprovementSms(
        contactInfo
    ).andThen(
        rxCompletable {
            refreshContacts()
        }
    )

    suspend fun clearContacts() {
        // The reset comes before the local clear, so a read made meanwhile already sees the cache
        // as uninitialized and refreshes.
        lastUpdateTime.set(Long.MIN_VALUE)
        withContext(Dispatchers.IO) {
            localDataSource.clearContacts()
                .doOnError(
                    ContactsInfoClearContactsClosure2x1
                )
                .onErrorComplete()
                .await()
        }
    }

    suspend fun createContact(contactInfo: ContactInfo) = withContext(Dispatchers.IO) {
        remoteDataSource
            .create(contactInfo)
            .awaitFirst()
            .also {
                // A failure of the local create is handed to the closure and then ignored, so the
                // result from the remote source is still returned.
                localDataSource
                    .create(it)
                    .ignoreElement()
                    .doOnError(
                        ContactsInfoCreateContactClosure2x1
                    )
                    .onErrorComplete()
                    .await()
            }
            .also {
                refreshContacts()
            }
    }

    suspend fun deleteContact(contactInfo: ContactInfo) {
        withContext(Dispatchers.IO) {
            // A remote failure propagates here, before the local delete and the refresh run.
            remoteDataSource
                .delete(contactInfo)
                .await()
            localDataSource
                .delete(contactInfo)
                .doOnError(
                    ContactsInfoDeleteContactClosure2x1
                )
                .onErrorComplete()
                .await()
            refreshContacts()
        }
    }

    suspend fun getAllDevices() = getContactsAsync()
        .filter { it.isDevice }

    /**
     * A null status returns every hidden contact whatever its status.
     */
    suspend fun getAllHidden(status: StatusEnum?) = getContactsAsync().let { contacts ->
        status?.let { statusEnum ->
            contacts.filter { it.status == statusEnum.name && it.attributes.isHidden }
        } ?: contacts.filter {
            it.attributes.isHidden
        }
    }

    suspend fun getAllPhones() = getContactsAsync().filter { !it.isDevice && it.group != "OWNER" }

    /**
     * A null status returns all contacts unfiltered.
     */
    suspend fun getAllUsers(status: StatusEnum?) = getContactsAsync()
        .let { contacts ->
            status?.let { statusEnum ->
                contacts.filter {
                    it.status == statusEnum.name
                }
            } ?: contacts
        }

    /**
     * Contacts in the OWNER group are excluded whether or not a status is given.
     */
    suspend fun getAllVisible(status: StatusEnum?) = getContactsAsync()
        .let { contacts ->
            status?.let { statusEnum ->
                contacts.filter {
                    !it.attributes.isHidden && it.status == statusEnum.name && it.group != "OWNER"
                }
            } ?: contacts.filter { !it.attributes.isHidden && it.group != "OWNER" }
        }

    /**
     * A null id gives null without reading contacts. With visibleOnly false, hidden contacts also
     * match.
     */
    suspend fun getById(id: String?, visibleOnly: Boolean) = id?.let { contactId ->
        getContactsAsync().find { it.id == contactId && (!visibleOnly || !it.attributes.isHidden) }
    }

    suspend fun getByMsisdn(msisdn: String?) = msisdn?.let { number ->
        getContactsAsync().find { it.msisdn == number }
    }

    suspend fun getContact(contact: ContactInfo) =
        withContext(Dispatchers.IO + NonCancellable, ContactsInfoGetContactClosure2(this, contact))

    suspend fun getContactsAsync(
        onlyIfCached: Boolean = false
    ) = try {
        withContext(Dispatchers.IO) {
            // With onlyIfCached set, an uninitialized cache is read as it is, with no refresh.
            if (!isCacheInitialized() && !onlyIfCached) refreshContacts()
            getLocalContacts().await()
        }
    } catch (exception: Throwable) {
        // Cancellations are not logged, yet they are still swallowed here and produce an empty
        // list like any other failure.
        if (exception !is CancellationException) {
            GetContactsException(
                exception
            )
                .let { Timber.e(it) }
        }
        emptyList()
    }

    suspend fun getHiddenUsersIds() = getContactsAsync()
        .filter { it.attributes.isHidden }
        .map { it.id }

    suspend fun getOwnerUser(onlyIfCached: Boolean) = getContactsAsync(
        onlyIfCached
    ).find { it.group == "OWNER" }

    suspend fun refreshContacts() {
        // The start time is taken before waiting on the mutex, so a refresh that finished while
        // this call waited counts as newer.
        val timeTagStart = System.nanoTime()
        refreshMutex.withLock {
            // Another refresh already completed after this call started
            if (timeTagStart < lastUpdateTime.get()) return
            try {
                // NonCancellable keeps the refresh body running to its end even if the waiting
                // caller is cancelled.
                withContext(
                    Dispatchers.IO + NonCancellable,
                    ContactsInfoRefreshContactsInlinedWithLockLambda1(this, timeTagStart)
                )
            } catch (exception: Throwable) {
                if (exception !is CancellationException) {
                    RefreshContactsException(
                        exception
                    )
                        .let { Timber.e(it) }
                }
            }
        }
    }

    fun sendInvite(contactInfo: ContactInfo) = remoteDataSource.sendInvite(contactInfo).andThen(
        rxCompletable {
            refreshContacts()
        }
    )

    /**
     * The remote result, not the argument, is written locally and returned. With withRefresh false
     * the cache is not reloaded.
     */
    suspend fun updateContact(contactInfo: ContactInfo, withRefresh: Boolean = true) =
        withContext(Dispatchers.IO) {
            remoteDataSource
                .update(contactInfo)
                .awaitFirst()
                .also { updateContactLocal(it) }
                .also { if (withRefresh) refreshContacts() }
        }

    suspend fun updateContactLocal(contactInfo: ContactInfo) =
        withContext(Dispatchers.IO) {
            // Local errors are passed to the closure and discarded, so callers always get the
            // contact back even if the local write failed.
            localDataSource
                .update(contactInfo)
                .ignoreElement()
                .doOnError(
                    ContactsInfoUpdateContactLocalClosure2x1
                )
                .onErrorComplete()
                .await()
            contactInfo
        }
}
