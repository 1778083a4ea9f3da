/*
 * Converts StatusEnum values to and from their constant names so ActiveAndroid can store them in a
 * text column. A null value passes through unchanged in both directions.
 */
package ru.telvolin.search.data.models.contactinfo;

import com.activeandroid.serializer.TypeSerializer;

public class StatusSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return StatusEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public StatusEnum deserialize(Object data) {
        if (data == null) return null;
        // valueOf throws IllegalArgumentException when the stored text matches no constant name
        // exactly.
        return StatusEnum.valueOf((String) data);
    }

    @Override
    public String serialize(Object data) {
        if (data == null) return null;
        return ((StatusEnum) data).name();
    }

}
