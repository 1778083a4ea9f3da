/*
 * Sends a JSON message through the client's send-message API and returns the Completable from
 * postSendMessage as it is.
 */
package ru.telvolin.search.data.repositories.sendmessage.remote

import com.google.gson.JsonObject

import io.reactivex.Completable

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.repositories.sendmessage.SendMessageDataSource

class SendMessageRemoteDataSource(private val client: MtsRegisteredClient) :
     SendMessageDataSource {

    override fun sendMessage(json: JsonObject): Completable {
        return client.sendMessageApi.postSendMessage(json)
    }
}
