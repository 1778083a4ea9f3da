/*
 * Lets ActiveAndroid keep a CallVisibilityEnum column as the constant's name text and turn it back
 * with valueOf. Null stays null when writing and when reading.
 */
package ru.telvolin.search.data.models.calldetail;

import com.activeandroid.serializer.TypeSerializer;

public class CallVisibilitySerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return CallVisibilityEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public CallVisibilityEnum deserialize(Object data) {
        if (data == null) {
            return null;
        }

        // A stored string matching no constant makes valueOf throw IllegalArgumentException.
        return CallVisibilityEnum.valueOf((String) data);
    }

    @Override
    public String serialize(Object data) {
        if (data == null) {
            return null;
        }

        return ((CallVisibilityEnum) data).name();
    }
}
