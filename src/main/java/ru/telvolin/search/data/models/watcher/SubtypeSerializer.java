/*
 * Lets ActiveAndroid store a SubtypeEnum field as text by the constant's name and read it back
 * with valueOf, with null passing through both ways.
 */
package ru.telvolin.search.data.models.watcher;

import com.activeandroid.serializer.TypeSerializer;

public class SubtypeSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return SubtypeEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public SubtypeEnum deserialize(Object data) {
        // A stored name that matches no SubtypeEnum constant makes valueOf throw
        // IllegalArgumentException.
        return data == null ? null : SubtypeEnum.valueOf((String)data);
    }

    @Override
    public String serialize(Object data) {
        return data == null ? null : ((SubtypeEnum)data).name();
    }
}
