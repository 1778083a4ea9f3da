package ru.telvolin.search.data.network.api

import retrofit2.http.GET

import ru.telvolin.search.data.network.dto.config.ConfigDto

interface ConfigApi {

    @GET("user-setting-dao/rest/settings/short")
    suspend fun getConfig(): ConfigDto
}
