/*
 * Declares three profile operations, each keyed by an owner user id and emitting a String result
 * through an RxJava Observable.
 */
package ru.telvolin.search.data.repositories.profile

import io.reactivex.Observable

interface ProfileDataSource {

    fun deleteAvatar(
        ownerUserId: String
    ): Observable<String>

    fun saveAvatar(
        ownerUserId: String,
        avatar: String
    ): Observable<String>

    fun saveProfile(
        ownerUserId: String,
        aliasName: String
    ): Observable<String>
}
