/*
 * Lets ActiveAndroid keep a GeometryTypeEnum in a String column as its constant name and read it
 * back; null maps to null both ways.
 */
package ru.telvolin.search.data.models.poi.geopoint.geometry;

import com.activeandroid.serializer.TypeSerializer;

public class GeometryTypeSerializer extends TypeSerializer {
	
	@Override
	public Class<?> getDeserializedType() {
		return GeometryTypeEnum.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public GeometryTypeEnum deserialize(Object data) {
		if(data == null) {
			return null;
		}
		
		// valueOf needs the exact constant name, so any other stored text throws
		// IllegalArgumentException.
		GeometryTypeEnum value = GeometryTypeEnum.valueOf((String)data);
		return value;
	}

	@Override
	public String serialize(Object data) {
		if(data == null) {
			return null;
		}
		
		return ((GeometryTypeEnum) data).name();
	}
}
