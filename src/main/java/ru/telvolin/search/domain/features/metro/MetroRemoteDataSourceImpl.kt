/*
 * Implements MetroRemoteDataSource by forwarding both calls to client.metroApi and returning the
 * DTO lists unchanged, so any exception thrown by the API call reaches the caller as is.
 */
package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.network.dto.MetroStationWorkloadDto

class MetroRemoteDataSourceImpl(private val client: MtsRegisteredClient) : MetroRemoteDataSource {

    override suspend fun getLastWorkloads(): List<MetroStationWorkloadDto> = client.metroApi.getLastWorkloads()

    override suspend fun getStations(): List<MetroStationDto> = client.metroApi.getStations()
}
