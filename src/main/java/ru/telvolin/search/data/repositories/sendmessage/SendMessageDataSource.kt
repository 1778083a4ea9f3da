/*
 * Declares the contract for sending a JSON message as a Completable.
 */
package ru.telvolin.search.data.repositories.sendmessage

import com.google.gson.JsonObject

import io.reactivex.Completable

interface SendMessageDataSource {
    fun sendMessage(json: JsonObject): Completable
}
