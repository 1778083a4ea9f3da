package ru.telvolin.search.data.network.api

import io.reactivex.Completable

import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface ContactApi {
    @DELETE("poisk/mts-poisk-rest-api/rest/contacts/{id}")
    fun deleteContact(@Path("id") id: String): Completable

    @POST("poisk/mts-poisk-rest-api/rest/contacts/{id}/actions/send-approvement-sms")
    fun postContactsActionsSendApprovementSms(@Path("id") id: String): Completable

    @POST("poisk/mts-poisk-rest-api/rest/contacts/{id}/actions/send-install-mobile-app-sms")
    fun sendInvite(@Path("id") id: String): Completable
}
