/*
 * Lists the workload levels whose names MetroStation.isValid accepts as workloadIndex.
 */
package ru.telvolin.search.domain.features.metro

enum class MetroWorkloadRatioEnum {

    UNDEFINED, GREEN, YELLOW, RED
}
