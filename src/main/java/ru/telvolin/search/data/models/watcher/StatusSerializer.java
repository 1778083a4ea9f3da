/*
 * Lets ActiveAndroid store a StatusEnum field as text by the constant's name and read it back with
 * valueOf, with null passing through both ways.
 */
package ru.telvolin.search.data.models.watcher;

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
        // A stored string that matches no StatusEnum constant makes valueOf throw
        // IllegalArgumentException rather than return null.
        return data == null ? null : StatusEnum.valueOf((String)data);
    }

    @Override
    public String serialize(Object data) {
        return data == null ? null : ((StatusEnum)data).name();
    }
}
