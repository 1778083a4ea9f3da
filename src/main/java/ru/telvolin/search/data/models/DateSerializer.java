package ru.telvolin.search.data.models;

import java.util.Date;

public class DateSerializer extends com.activeandroid.serializer.TypeSerializer
{
  @Override
  public Class<?> getDeserializedType()  {
    return Date.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return Long.class;
  }

  @Override
  public Date deserialize(Object data) {
    if(data == null) {
      return null;
    }
    return new Date((Long) data);
  }

  @Override
  public Long serialize(Object data) {
    if(data == null) {
      return null;
    }
    return ((Date) data).getTime();
  }
}
