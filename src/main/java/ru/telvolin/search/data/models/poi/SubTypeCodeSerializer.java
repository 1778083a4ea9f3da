/*
 * ActiveAndroid type serializer that stores SubTypeCodeEnum values in a String column as their
 * constant names and restores them with valueOf; null maps to null both ways, and a stored name
 * with no matching constant makes valueOf throw IllegalArgumentException.
 */
package ru.telvolin.search.data.models.poi;

import com.activeandroid.serializer.TypeSerializer;

/**
 * Сериализатор подтипов
 */
public class SubTypeCodeSerializer extends TypeSerializer
{
    @Override
    public Class<?> getDeserializedType()
    {
        return SubTypeCodeEnum.class;
    }

    @Override
    public Class<?> getSerializedType()
    {
        return String.class;
    }

    @Override
    public SubTypeCodeEnum deserialize(Object data)
    {
        if (data == null) return null;

        return SubTypeCodeEnum.valueOf(((String) data));
    }

    @Override
    public String serialize(Object data)
    {
        if (data == null) return null;

        return ((SubTypeCodeEnum) data).name();
    }
}
