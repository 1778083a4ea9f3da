package ru.telvolin.search.data.network.api

import retrofit2.http.GET

import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.network.dto.MetroStationWorkloadDto

interface MetroApi {

    @GET("metro-data-manager/rest/metro_workload/last")
    suspend fun getLastWorkloads(): List<MetroStationWorkloadDto>

    @GET("metro-data-manager/rest/metro_station")
    suspend fun getStations(): List<MetroStationDto>
}
