/*
 * Converts NotificationTransportEnum to and from its constant name so that ActiveAndroid can keep
 * that enum in a String column.
 */
package ru.telvolin.search.data.models.person;

import com.activeandroid.serializer.TypeSerializer;

public class NotificationTransportSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return(NotificationTransportEnum.class);
    }

    @Override
    public Class<?> getSerializedType() {
        return(String.class);
    }

    @Override
    public NotificationTransportEnum deserialize(Object data) {
        // valueOf needs an exact, case-sensitive match with a constant name, so text not written
        // by serialize throws IllegalArgumentException.
        return(
                (data == null) ? null : NotificationTransportEnum.valueOf((String)data)
        );
    }

    @Override
    public String serialize(Object data) {
        return(
                (data == null) ? null : NotificationTransportEnum.class.cast(data).name()
        );
    }
}
