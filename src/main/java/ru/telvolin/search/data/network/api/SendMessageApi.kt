package ru.telvolin.search.data.network.api

import com.google.gson.JsonObject

import io.reactivex.Completable

import retrofit2.http.Body
import retrofit2.http.POST

interface SendMessageApi {
    @POST("poisk/mts-poisk-rest-api/rest/services/actions/send-feedback")
    fun postSendMessage(@Body request: JsonObject): Completable
}
