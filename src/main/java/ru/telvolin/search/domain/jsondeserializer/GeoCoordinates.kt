/*
 * Passes the coordinates array to the skipping deserializer; an absent member yields null, so no
 * value is built.
 */
package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.poi.PoiNew

/**
 * Парсер координат геопоинта ответа от 2gis
 */
class GeoCoordinates : SkippingJsonDeserializer<PoiNew>() {

    override fun extract(element: JsonElement): JsonElement? {
        return element.asJsonObject.getAsJsonArray("coordinates")
    }
}
