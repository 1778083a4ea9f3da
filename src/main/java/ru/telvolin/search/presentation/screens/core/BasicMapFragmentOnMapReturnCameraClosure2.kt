/*
 * Suspend block that hands the stored latitude, longitude and zoom to the fragment's
 * onAfterMapReturnCamera. The scope passed in is not used.
 */
package ru.telvolin.search.presentation.screens.core

import kotlinx.coroutines.CoroutineScope

class BasicMapFragmentOnMapReturnCameraClosure2(
    private val fragment: BasicMapFragment,
    private val latitude: Double,
    private val longitude: Double,
    private val zoom: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.onAfterMapReturnCamera(latitude, longitude, zoom)
    }
}
