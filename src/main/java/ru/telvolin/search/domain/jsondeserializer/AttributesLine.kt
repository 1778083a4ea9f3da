package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.poi.PoiNew

/**
 * Парсер поля line из атрибутов ответа от 2gis
 */
class AttributesLine : SkippingJsonDeserializer<PoiNew>() {

    override fun extract(element: JsonElement): JsonElement? {
        val attr = element.asJsonObject.getAsJsonObject("attributes")
        return attr?.getAsJsonPrimitive("line")
    }
}
