/*
 * Declares suspendable network reads for the full metro station list and the latest station
 * workload figures.
 */
package ru.telvolin.search.domain.features.metro

import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.network.dto.MetroStationWorkloadDto

interface MetroRemoteDataSource {
    suspend fun getLastWorkloads(): List<MetroStationWorkloadDto>

    suspend fun getStations(): List<MetroStationDto>
}
