/*
 * Lets ActiveAndroid keep TypeEnum as text: serialize writes the constant's name, deserialize
 * turns it back, and null passes through both ways.
 */
package ru.telvolin.search.data.models.path;

public class TypeSerializer extends com.activeandroid.serializer.TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return(TypeEnum.class);
    }

    @Override
    public Class<?> getSerializedType() {
        return(String.class);
    }

    @Override
    public TypeEnum deserialize(Object data) {
        // Renaming a TypeEnum constant breaks reading rows stored under the old name, because
        // valueOf then throws.
        return(
                (data == null) ? null : TypeEnum.valueOf((String)data)
        );
    }

    @Override
    public String serialize(Object data) {
        return(
                (data == null) ? null : TypeEnum.class.cast(data).name()
        );
    }
}
