/*
 * ActiveAndroid type serializer that keeps TypeCodeEnum values in a String column as constant
 * names and restores them with valueOf; null stays null both ways, and an unknown stored name
 * makes valueOf throw IllegalArgumentException.
 */
package ru.telvolin.search.data.models.poi;

import com.activeandroid.serializer.TypeSerializer;

/**
 * Сериализатор типов
 */
public class TypeCodeSerializer extends TypeSerializer
{
    @Override
    public Class<?> getDeserializedType()
    {
        return TypeCodeEnum.class;
    }

    @Override
    public Class<?> getSerializedType()
    {
        return String.class;
    }

    @Override
    public TypeCodeEnum deserialize(Object data)
    {
        if (data == null) return null;

        return TypeCodeEnum.valueOf(((String) data));
    }

    @Override
    public String serialize(Object data)
    {
        if (data == null) return null;

        return ((TypeCodeEnum) data).name();
    }
}
