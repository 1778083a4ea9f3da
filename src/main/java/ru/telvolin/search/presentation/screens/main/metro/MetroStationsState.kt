/*
 * Snapshot of one metro station's map position, workload level, people count, line color and
 * optional refresh time.
 */
package ru.telvolin.search.presentation.screens.main.metro

import ru.telvolin.search.domain.features.metro.MetroWorkloadRatioEnum
import java.util.Date

data class MetroStationsState(
    val stationId: Long,
    val latitude: Float,
    val longitude: Float,
    val workloadIndex: MetroWorkloadRatioEnum,
    val peopleCount: Int,
    val lineColor: String,
    val dataRefreshDate: Date?
)
