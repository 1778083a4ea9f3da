/*
 * Fetches the feature config by calling the config API of the injected client and returning its
 * DTO as is.
 */
package ru.telvolin.search.domain.features.config

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.network.dto.config.ConfigDto

class ConfigRemoteDataSourceImpl(private val client: MtsRegisteredClient) : ConfigRemoteDataSource {
    override suspend fun getConfig(): ConfigDto {
        return client.configApi.getConfig()
    }
}
