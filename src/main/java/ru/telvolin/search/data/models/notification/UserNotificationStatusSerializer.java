/*
 * Converts UserNotificationStatusEnum values to and from their constant names so that
 * ActiveAndroid can keep a field of that enum type in a text column.
 */
package ru.telvolin.search.data.models.notification;

import com.activeandroid.serializer.TypeSerializer;

public class UserNotificationStatusSerializer extends TypeSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return(UserNotificationStatusEnum.class);
    }

    @Override
    public Class<?> getSerializedType() {
        return(String.class);
    }

    @Override
    public UserNotificationStatusEnum deserialize(Object data) {
        // Null maps to null, and a stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return(
                (data == null) ? null : UserNotificationStatusEnum.valueOf((String)data)
        );
    }

    @Override
    public String serialize(Object data) {
        return(
                (data == null) ? null : UserNotificationStatusEnum.class.cast(data).name()
        );
    }
}
