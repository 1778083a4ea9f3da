/*
 * Keeps an in-memory list of the user's dependant persons in step with the billing API. Network
 * calls return Observables whose map steps apply the result to the list. updatingAll replaces the
 * whole list, creating appends the server's copy, and deleting removes the matching entry. Reads
 * and writes of the list take mLock from BasicCollection, and readers get copies.
 */
package ru.telvolin.search.data.repositories.dependantpersons

import io.reactivex.Observable

import java.util.Collections

import okhttp3.ResponseBody

import retrofit2.Converter

import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.models.dependantperson.DependantPerson
import ru.telvolin.search.data.network.ErrorResponseAnnotation
import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.BasicCollection
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.presentation.utils.ExceptionUtil.BadResponse
import ru.telvolin.search.presentation.utils.ExceptionUtil.Disactivated
import ru.telvolin.search.presentation.utils.ExceptionUtil.NoneObject

open class DependantPersons internal constructor(
    data: LocalData,
    client: MtsRegisteredClient
) : BasicCollection(data, client) {
    /**
     * Guarded by mLock and never handed out directly.
     */
    private val mDependantPersons: MutableList<DependantPerson> = ArrayList()

    /**
     * Достаём все зависимые аккаунты
     *
     * @return все аккаунты
     */
    val all: ArrayList<DependantPerson>
        get() {
            // Returns a snapshot so callers can iterate while other threads change the list.
            synchronized(mLock) { return ArrayList(mDependantPersons) }
        }


    /**
     * Обновление всех профилей зависимых аккаунтов
     *
     * @return поток результата
     */
    fun updatingAll(force: Boolean): Observable<Boolean> {
        // Fetches only when forced or when getLastUpdateTime() returns 1 or more, and otherwise
        // emits false with no request. Errors pass through
        // DependantPersonsNotFoundFallbackFunction first. A successful fetch emits true after the
        // list is replaced.
        return if (force || getLastUpdateTime() >= 1) {
            mMtsRegisteredClient.billingApi.getDependantPersons()
                .onErrorResumeNext { error: Throwable -> DependantPersonsNotFoundFallbackFunction.INSTANCE.apply(error) as Observable<ArrayList<DependantPerson>> }
                .map { persons: List<DependantPerson> -> ArrayList(persons) }
                .map { allDependantPersons: ArrayList<DependantPerson> -> replaceAll(allDependantPersons) }
        } else Observable.just(false)
    }

    /**
     * Полностью заменяем локальный список на полученный
     */
    fun replaceAll(allDependantPersons: ArrayList<DependantPerson>): Boolean {
        synchronized(mLock) {
            // The check comes before any change, so a deactivated account leaves the old list
            // intact and the error reaches the subscriber.
            if (!mLocalData.isActivated) throw ExceptionUtil.build(
                Disactivated::class.java
            )
            // Each old entry gets clearMemory before it is dropped.
            for (dependantPerson in mDependantPersons) dependantPerson.clearMemory()
            mDependantPersons.clear()
            mDependantPersons.addAll(allDependantPersons)
            return true
        }
    }

    /**
     * Добавление профиля зависимого аккаунта
     *
     * @param person данные зависимого аккаунта
     * @return поток результата
     */
    fun creating(person: DependantPerson): Observable<DependantPerson> {
        // Appends the person returned by the server, not the argument passed in.
        return mMtsRegisteredClient.billingApi.postDependantPersons(person.asJsonObject)
            .map { created: DependantPerson -> add(created) }
    }

    /**
     * There is no duplicate check, so adding the same id twice keeps both entries.
     */
    fun add(person: DependantPerson): DependantPerson {
        synchronized(mLock) {
            mDependantPersons.add(person)
            return person
        }
    }

    /**
     * Удаление профиля зависимого аккаунта
     *
     * @param person данные зависимого аккаунта
     * @return поток с удалённым профилем
     */
    fun deleting(person: DependantPerson): Observable<DependantPerson> {
        return mMtsRegisteredClient.billingApi.deleteDependantPersons(person.dependantPersonId)
            .map { response ->
                val code = response.code()
                // 200 and 204 count as success, and 404 counts as already gone, so the local entry
                // is still removed. Any other code, for example 500, throws BadResponse carrying
                // the response.
                if (code != 200 && code != 204 && code != 404) {
                    throw ExceptionUtil.build(BadResponse::class.java, response)
                }
                synchronized(mLock) {
                    // Removes only the first entry with the same dependantPersonId and emits that
                    // stored entry. If none matches, NoneObject is thrown even though the server
                    // call succeeded.
                    for (i in mDependantPersons.indices) {
                        val existing = mDependantPersons[i]
                        if (existing.dependantPersonId == person.dependantPersonId) {
                            mDependantPersons.removeAt(i)
                            return@map existing
                        }
                    }
                    throw ExceptionUtil.build(NoneObject::class.java, "dependantPerson")
                }
            }
    }

    /**
     * Lists one msisdn per person in list order, and entries may be null.
     */
    val msisdns: ArrayList<String?>
        get() {
            synchronized(mLock) {
                val ret = ArrayList<String?>()
                for (index in mDependantPersons.indices) ret.add(mDependantPersons[index].msisdn)
                return ret
            }
        }

    /**
     * Asks Retrofit for a body converter for ErrorResponse, with ErrorResponseAnnotation as the
     * only annotation. Because skipPast is null, the search starts at the first registered
     * converter.
     */
    val errorConverter: Converter<ResponseBody, ErrorResponse>
        get() {
            val annotations = arrayOfNulls<Annotation>(1)
            annotations[0] = ErrorResponseAnnotation()

            return mMtsRegisteredClient.retrofit.nextResponseBodyConverter(
                null,
                ErrorResponse::class.java, annotations
            )
        }

    /**
     * Empties the list without passing the entries through clearMemory.
     */
    override fun onClear() {
        mDependantPersons.clear()
    }

    companion object {
        private const val LEFT_IS_GREATER = 1
        private const val RIGHT_IS_GREATER = -1
        private const val UPDATE_TIME_INTERVAL = 1

        /**
         * Метод сортировки результата
         *
         * @param source массив для сортировки
         */
        @JvmStatic
        fun sort(source: MutableList<DependantPerson>) {
            // Sorts in place by msisdn. compareValues places null msisdns first, so ["2", null,
            // "1"] becomes [null, "1", "2"].
            Collections.sort(source) { left, right -> compareValues(left.msisdn, right.msisdn) }
        }
    }
}
