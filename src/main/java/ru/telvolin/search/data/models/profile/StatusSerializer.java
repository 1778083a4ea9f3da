/*
 * Lets ActiveAndroid keep a StatusEnum in a String column as its constant name; null maps to null
 * both ways.
 */
package ru.telvolin.search.data.models.profile;

import com.activeandroid.serializer.TypeSerializer;

public class StatusSerializer extends TypeSerializer {
	
	@Override
	public Class<?> getDeserializedType() {
		return StatusEnum.class;
	}

	@Override
	public Class<?> getSerializedType() {
		return String.class;
	}

	@Override
	public StatusEnum deserialize(Object data) {
		if(data == null) {
			return null;
		}
		
		// valueOf needs the exact constant name, so any other stored text throws
		// IllegalArgumentException.
		StatusEnum value = StatusEnum.valueOf((String)data);
		return value;
	}

	@Override
	public String serialize(Object data) {
		if(data == null) {
			return null;
		}
		
		return ((StatusEnum) data).name();
	}
}
