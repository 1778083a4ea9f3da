package ru.telvolin.search.domain.jsondeserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Пропускающий десериализатор.
 * Позволяет пропустить цепочку полей json и начать десериализацию с любого из них
 */
abstract class SkippingJsonDeserializer<T> : JsonDeserializer<T?> {

    override fun deserialize(jsonElement: JsonElement, type: Type, context: JsonDeserializationContext): T? {
        val instance = extract(jsonElement) ?: return null
        return context.deserialize(instance, type)
    }

    /**
     * В этом методе следует получить нужный для десериализации [JsonElement].
     */
    abstract fun extract(element: JsonElement): JsonElement?
}
