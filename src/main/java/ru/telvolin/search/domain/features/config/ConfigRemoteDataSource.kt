/*
 * Declares a suspending fetch of the whole feature config from the network.
 */
package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.network.dto.config.ConfigDto

interface ConfigRemoteDataSource {
    suspend fun getConfig(): ConfigDto
}
