package ru.telvolin.search.data.network.api

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

import ru.telvolin.search.data.models.devices.DeviceCreateRequest
import ru.telvolin.search.data.models.devices.DeviceCreateResponse

interface DevicesApi {
    @POST("device-management/rest/device-mngmt")
    fun createDevice(@Body deviceCreateRequest: DeviceCreateRequest): Observable<DeviceCreateResponse?>

    @DELETE("device-management/rest/device-mngmt/contact/{id}")
    fun deleteDevice(@Path("id") id: String): Completable

    @POST("device-management/rest/device-mngmt/tools/lighter/{id}/{status}")
    fun turnLight(@Path("id") id: String, @Path("status") status: String): Completable
}
