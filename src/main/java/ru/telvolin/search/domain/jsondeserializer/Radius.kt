/*
 * Passes the radius primitive to the skipping deserializer; without a radius member,
 * deserialization returns null.
 */
package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.poi.PoiNew

/**
 * Парсер радиуса геообъекта ответа от 2gis
 */
class Radius : SkippingJsonDeserializer<PoiNew>() {

    override fun extract(element: JsonElement): JsonElement? {
        return element.asJsonObject.getAsJsonPrimitive("radius")
    }
}
