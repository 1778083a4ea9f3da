/*
 * Caches sponsor persons fetched from the billing API and lets one be accepted. updateAll replaces
 * the whole list under the shared mLock and stamps the update time. actionAcceptSponsorship posts
 * the acceptance, then sets the flag on the cached entry with the same id, so the list has to be
 * loaded first.
 */
package ru.telvolin.search.data.repositories.sponsorpersons

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.HttpException

import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.BasicCollection
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.ExceptionUtil

class SponsorPersons(data: LocalData, client: MtsRegisteredClient) : BasicCollection(data, client) {
    private val sponsorPersons = mutableListOf<SponsorPerson>()

    override fun onClear() = sponsorPersons.clear()

    private fun getById(sponsorPersonId: String) = sponsorPersons.find { it.sponsorPersonId == sponsorPersonId }

    /**
     * Emits the updated cached entry on 200 or 204. It throws NoneObject if the id is not cached,
     * and BadResponse for any other code.
     */
    fun actionAcceptSponsorship(sponsorPerson: SponsorPerson) =
        Observable.just(sponsorPerson.sponsorPersonId)
            .flatMap { sponsorPersonId ->
                val jsonBody = JsonObject()
                jsonBody.addProperty("accepted", true)

                // Pairs the id with the response so the map step can still find the cached entry.
                mMtsRegisteredClient.billingApi.postSponsorPersonsActionsAcceptSponsorship(sponsorPersonId, jsonBody)
                    .map { Pair(sponsorPersonId, it) }
            }
            .map {
                when (it.second.code()) {
                    200,
                    204 -> {
                        getById(it.first)?.let { sponsorPerson ->
                            sponsorPerson.isAccepted = true
                            sponsorPerson
                        } ?: throw ExceptionUtil.build(ExceptionUtil.NoneObject::class.java)
                    }

                    else -> throw ExceptionUtil.build(ExceptionUtil.BadResponse::class.java, it.second)
                }
            }

    val all: List<SponsorPerson>
        get() = synchronized(mLock) {
            sponsorPersons.toList()
        }

    val accepted: SponsorPerson?
        get() = sponsorPersons.find { it.isAccepted }

    fun updateAll(updateTimeGuard: Boolean, includeAll: Boolean): Observable<Boolean> =
        if (updateTimeGuard && getLastUpdateTime() < UPDATE_TIME_INTERVAL)
            Observable.just(false)
        else mMtsRegisteredClient.billingApi.getSponsorPersons(includeAll)
            .onErrorResumeNext { throwable: Throwable ->
                // A 404 means there are no sponsor persons
                when {
                    throwable is HttpException
                            && throwable.code() == 404 -> Observable.just(ArrayList<SponsorPerson>())
                    else -> throw ExceptionUtil.convertToException(throwable)
                }
            }
            .map {
                synchronized(mLock) {
                    sponsorPersons.apply {
                        // Clear and addAll run inside one lock, so readers of all never see a
                        // half-replaced list. After a 404 the list is empty, which empties the
                        // cache.
                        clear()
                        addAll(it)
                    }
                }
                true
            }
            .map {
                // Stamped only after a successful replace, so a failed request does not block the
                // next guarded call.
                setLastUpdateTime()
                it
            }

    companion object {
        private const val UPDATE_TIME_INTERVAL = 1
    }
}
