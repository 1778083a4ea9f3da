/*
 * Picks the addressLine primitive out of a response object for the skipping deserializer; a
 * non-primitive value yields null instead of throwing.
 */
package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonElement

import ru.telvolin.search.data.models.contactinfo.ContactLocation

/**
 * Парсер строки с адресом из ответа
 */
class AddressLine : SkippingJsonDeserializer<ContactLocation>() {

    override fun extract(element: JsonElement): JsonElement? {
        return try {
            element.asJsonObject.getAsJsonPrimitive("addressLine")
        } catch (e: ClassCastException) {
            null
        }
    }
}
