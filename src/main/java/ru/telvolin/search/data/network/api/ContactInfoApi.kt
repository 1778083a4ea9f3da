package ru.telvolin.search.data.network.api

import com.google.gson.JsonObject

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import ru.telvolin.search.data.models.contactinfo.ContactInfo

interface ContactInfoApi {
    @GET("poisk/mts-poisk-rest-api/rest/v2/contacts-info/")
    fun getContactsInfo(): Observable<List<ContactInfo>>

    @GET("poisk/mts-poisk-rest-api/rest/v2/contacts-info/{id}")
    fun getContactInfo(@Path("id") id: String): Observable<ContactInfo>

    @POST("poisk/mts-poisk-rest-api/rest/v1/contacts-info")
    fun postContactInfo(@Body body: JsonObject): Observable<ContactInfo>

    @PUT("poisk/mts-poisk-rest-api/rest/v3/contacts-info/{id}")
    fun putContactInfo(
        @Path("id") id: String, @Body body: JsonObject
    ): Observable<ContactInfo>
}
