/*
 * Reaches into the nested geometry object for its type primitive, giving null when either geometry
 * or type is absent.
 */
package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.poi.PoiNew

/**
 * Парсер типа геообъекта ответа от 2gis
 */
class GeoType : SkippingJsonDeserializer<PoiNew>() {

    override fun extract(element: JsonElement): JsonElement? {
        val geo = element.asJsonObject.getAsJsonObject("geometry")
        return geo?.getAsJsonPrimitive("type")
    }
}
