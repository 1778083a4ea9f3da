/*
 * ActiveAndroid type serializer that stores a DaysList column as a Gson JSON string and rebuilds
 * it on load.
 */
package ru.telvolin.search.data.models.rule.schedule

import com.activeandroid.serializer.TypeSerializer
import com.google.gson.Gson

@Suppress("MemberVisibilityCanBePrivate")
class DaysListSerializer(private val gson: Gson = Gson()) : TypeSerializer() {
    /**
     * Anything that is not a DaysList, including null, serializes to null.
     */
    override fun serialize(data: Any?): Any? = (data as? DaysList)?.let {
        gson.toJson(it)
    }

    /**
     * A value that is not a String is passed to Gson as null, which yields null.
     */
    override fun deserialize(data: Any?): Any? = gson.fromJson((data as? String), deserializedType)

    override fun getSerializedType(): Class<*> = String::class.java

    override fun getDeserializedType(): Class<*> = DaysList::class.java
}
