/*
 * Wraps the map-screen rating-dialog config entry: its numeric `_id` plus the rules object read
 * from the `value` key, defaulting to empty rules.
 */
package ru.telvolin.search.data.network.dto.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RateAppContactCardConfigDto(
    @SerializedName("_id")
    @Expose
    var configId: Long = 0,

    @SerializedName("value")
    @Expose
    var rules: RateAppContactCardRulesDto = RateAppContactCardRulesDto()
)
