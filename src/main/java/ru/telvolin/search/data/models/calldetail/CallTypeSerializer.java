/*
 * Lets ActiveAndroid store a CallTypeEnum column as the constant's name string and rebuild it with
 * valueOf. Null maps to null in both directions.
 */
package ru.telvolin.search.data.models.calldetail;

import com.activeandroid.serializer.TypeSerializer;

public class CallTypeSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return CallTypeEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public CallTypeEnum deserialize(Object data) {
        if (data == null) {
            return null;
        }

        // valueOf throws IllegalArgumentException for a stored string that names no constant.
        return CallTypeEnum.valueOf((String) data);
    }

    @Override
    public String serialize(Object data) {
        if (data == null) {
            return null;
        }

        return ((CallTypeEnum) data).name();
    }
}
