package ru.telvolin.search.data.models.contactinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.telvolin.search.data.models.poi.PoiNew
import ru.telvolin.search.domain.jsondeserializer.AddressLine

/**
 * @param latitude Координаты точки с последним определением геолокации, широта
 * @param longitude Координаты точки с последним определением геолокации, долгота
 * @param precision Точность определения местоположения, в метрах
 * @param detectionTechnology Кодовое слово технологии определения местоположения
 * @param time Время последнего определения местоположения
 * @param addressLine Адрес последней точки геолокации
 * @param poi Список точек интересов
 */
data class ContactLocation(
    @Expose val latitude: Float = 0f,
    @Expose val longitude: Float = 0f,
    @Expose val precision: Float = 0f,
    @Expose val detectionTechnology: String = "",
    @Expose val time: String = "",
    @Expose @JsonAdapter(AddressLine::class) @SerializedName("addressDetails") val addressLine: String = "",
    @Expose val poi: List<PoiNew> = emptyList()
) : Serializable
