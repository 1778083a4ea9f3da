/*
 * Hands the city primitive to the skipping deserializer; a missing city gives null, and a
 * non-primitive one throws ClassCastException.
 */
package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.poi.PoiNew

/**
 * Парсер города из ответа 2GIS
 */
class AttributesCity : SkippingJsonDeserializer<PoiNew>() {

    override fun extract(element: JsonElement): JsonElement? {
        return element.asJsonObject.getAsJsonPrimitive("city")
    }
}
