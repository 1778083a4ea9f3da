/*
 * Suspend block that forwards a map click's coordinates to the fragment's onAfterMapClick and
 * ignores the scope it receives.
 */
package ru.telvolin.search.presentation.screens.core

import kotlinx.coroutines.CoroutineScope

class BasicMapFragmentOnMapClickClosure2(
    private val fragment: BasicMapFragment,
    private val lat: Double,
    private val lon: Double
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onAfterMapClick(lat, lon)
    }
}
