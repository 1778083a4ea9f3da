/*
 * ActiveAndroid type serializer that stores a DaysEnum value as its constant name string and
 * rebuilds it with valueOf; null maps to null in both directions.
 */
package ru.telvolin.search.data.models.rule.schedule;

import com.activeandroid.serializer.TypeSerializer;

public class DaysSerializer extends TypeSerializer
{

    @Override
    public Class<?> getDeserializedType() {
        return DaysEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    public DaysEnum deserialize(Object data) {

        if (data == null)
        {
            return null;
        }
        // An unknown name makes valueOf throw IllegalArgumentException.
        return DaysEnum.valueOf((String) data);

    }

    public String serialize(Object data) {

        if (data == null)
        {
            return null;
        }
        return ((DaysEnum) data).name();

    }

}
