/*
 * Converts DetectionTechnologyEnum values to and from their constant names so ActiveAndroid can
 * store them in a text column. A null value passes through unchanged in both directions.
 */
package ru.telvolin.search.data.models.location;

import com.activeandroid.serializer.TypeSerializer;

public class DetectionTechnologySerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return DetectionTechnologyEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public DetectionTechnologyEnum deserialize(Object data) {
        if (data == null) return null;
        // valueOf throws IllegalArgumentException when the stored text is not exactly LBS, GPS or
        // WIFI.
        return DetectionTechnologyEnum.valueOf((String) data);
    }

    @Override
    public String serialize(Object data) {
        if (data == null) return null;
        return ((DetectionTechnologyEnum) data).name();
    }

}
