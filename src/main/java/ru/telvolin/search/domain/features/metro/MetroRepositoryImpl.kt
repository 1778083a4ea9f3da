/*
 * Keeps a local cache of metro stations in step with the server and returns the station list from
 * that cache. getStationsUpdate first asks whether the cache holds data and, if it does not, seeds
 * it through syncStationsFromServer. It then fetches the latest workloads and writes them into the
 * cache, and finally reads the cache back and maps it to MetroStation. Each data source read runs
 * on Dispatchers.IO inside runCatching, so a failure is logged and replaced with false or an empty
 * list instead of reaching the caller.
 */
package ru.telvolin.search.domain.features.metro

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.telvolin.search.data.network.dto.MetroStationDto
import ru.telvolin.search.data.room.entity.MetroStationUpdateEntity
import ru.telvolin.search.domain.features.log
import ru.telvolin.search.util.data.toServerFormat

class MetroRepositoryImpl(
    val localDataSource: MetroLocalDataSource,
    val remoteDataSource: MetroRemoteDataSource,
) : MetroRepository {

    override suspend fun getStationsUpdate(): List<MetroStation> {
        // Holds the Boolean from hasData despite its name; a failed check counts as false and so
        // triggers a full sync.
        val cachedStationsCount = withContext(Dispatchers.IO) {
            runCatching {
                localDataSource.hasData()
            }.onFailure {
                log(
                    it,
                    CountCachedStationsException(
                        message = "Can't count cached stations",
                        cause = it,
                    ),
                )
            }.getOrDefault(false)
        }

        // An empty cache is filled from the server before the update is applied
        if (!cachedStationsCount) {
            // The sync swallows its own failures, so with no server the method goes on with an
            // empty cache.
            syncStationsFromServer()
        }

        val remoteUpdate = withContext(Dispatchers.IO) {
            runCatching {
                // Each workload record becomes an update entity that keeps the server's date as
                // dataRefreshDate and stamps syncDate with the current time in server format.
                remoteDataSource.getLastWorkloads().map {
                    MetroStationUpdateEntity(
                        id = it.stationId,
                        stationName = it.stationName,
                        latitude = it.latitude,
                        longitude = it.longitude,
                        workloadIndex = it.workloadIndex,
                        peopleCount = it.peopleCount,
                        dataRefreshDate = it.date,
                        syncDate = Date().toServerFormat(),
                    )
                }
            }.onFailure {
                log(
                    it,
                    LoadRemoteStationsUpdateException(
                        message = "Can't load remote stations update",
                        cause = it,
                    ),
                )
            }.getOrDefault(emptyList())
        }.ifEmpty { null }

        // An empty list, whether from a failed call or an empty response, was turned into null, so
        // the cache keeps its previous values and no write is run.
        if (remoteUpdate != null) {
            withContext(Dispatchers.IO, MetroRepositoryImplUpdateStationsCacheClosure2(this, remoteUpdate))
        }

        // The result always comes from the cache, so a failed remote update still returns the
        // older cached stations; a failed read returns an empty list.
        return withContext(Dispatchers.IO) {
            runCatching {
                localDataSource.getStations()
            }.onFailure {
                log(
                    it,
                    LoadCachedStationsException(
                        message = "Can't load cached stations",
                        cause = it,
                    ),
                )
            }.getOrDefault(emptyList())
        }.map {
            // A null cells value becomes an empty list; the other fields are copied from the
            // nested station record.
            MetroStation(
                stationId = it.station.id,
                stationName = it.station.stationName,
                latitude = it.station.latitude,
                longitude = it.station.longitude,
                isIndoor = it.station.isIndoor,
                workloadIndex = it.station.workloadIndex,
                peopleCount = it.station.peopleCount,
                lineId = it.station.lineId,
                lineName = it.station.lineName,
                lineColor = it.station.lineColor,
                dataRefreshDate = it.station.dataRefreshDate,
                syncDate = it.station.syncDate,
                workloadRatios = it.workloadRatios,
                cells = it.cells.orEmpty(),
            )
        }
    }

    /**
     * Loads the full station list and converts each DTO with toEntity; a failure is logged and
     * yields an empty list.
     */
    override suspend fun syncStationsFromServer() {
        val remoteStations = withContext(Dispatchers.IO) {
            runCatching {
                remoteDataSource.getStations().map(MetroStationDto::toEntity)
            }.onFailure {
                log(
                    it,
                    LoadRemoteStationsException(
                        message = "Can't load remote stations",
                        cause = it,
                    ),
                )
            }.getOrDefault(emptyList())
        }

        // An empty list skips the cache write, leaving any existing stations in place.
        if (remoteStations.isNotEmpty()) {
            withContext(Dispatchers.IO, MetroRepositoryImplInsertStationsInCacheClosure2(this, remoteStations))
        }
    }
}
