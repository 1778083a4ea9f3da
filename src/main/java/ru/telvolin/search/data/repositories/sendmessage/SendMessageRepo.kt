/*
 * Forwards message sends to a remote data source built from the given client, and hands callers
 * the remote Completable unchanged.
 */
package ru.telvolin.search.data.repositories.sendmessage

import com.google.gson.JsonObject

import io.reactivex.Completable

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.sendmessage.remote.SendMessageRemoteDataSource

class SendMessageRepo(val client: MtsRegisteredClient) {
    private val remoteDataSource = SendMessageRemoteDataSource(client)

    fun sendMessage(json: JsonObject): Completable {
        return remoteDataSource.sendMessage(json)
    }

}
