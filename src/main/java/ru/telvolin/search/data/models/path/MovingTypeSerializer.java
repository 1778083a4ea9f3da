/*
 * Lets ActiveAndroid keep MovingTypeEnum fields in text columns by storing each constant's name
 * and reading it back with valueOf.
 */
package ru.telvolin.search.data.models.path;

public class MovingTypeSerializer extends com.activeandroid.serializer.TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return(MovingTypeEnum.class);
    }

    @Override
    public Class<?> getSerializedType() {
        return(String.class);
    }

    @Override
    public MovingTypeEnum deserialize(Object data) {
        return(
                (data == null) ? null : MovingTypeEnum.valueOf((String)data)
        );
    }

    @Override
    public String serialize(Object data) {
        // Null stays null, and an argument that is not a MovingTypeEnum makes cast throw
        // ClassCastException.
        return(
                (data == null) ? null : MovingTypeEnum.class.cast(data).name()
        );
    }
}
