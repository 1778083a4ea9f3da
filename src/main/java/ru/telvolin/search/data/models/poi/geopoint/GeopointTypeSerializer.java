/*
 * Lets ActiveAndroid keep a GeopointTypeEnum in a String column as its constant name; null maps to
 * null both ways.
 */
package ru.telvolin.search.data.models.poi.geopoint;

import com.activeandroid.serializer.TypeSerializer;

public class GeopointTypeSerializer extends TypeSerializer {
	
	@Override
	public Class<?> getDeserializedType() {
		return GeopointTypeEnum.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public GeopointTypeEnum deserialize(Object data) {
		if(data == null) {
			return null;
		}
		
		// valueOf needs the exact constant name, so any other stored text throws
		// IllegalArgumentException.
		GeopointTypeEnum value = GeopointTypeEnum.valueOf((String)data);
		return value;
	}

	@Override
	public String serialize(Object data) {
		if(data == null) {
			return null;
		}
		
		return ((GeopointTypeEnum) data).name();
	}
}
