package ru.telvolin.search.data.models;

import com.google.gson.Gson;

import java.util.List;

public class ListSerializer extends com.activeandroid.serializer.TypeSerializer
{
  private final Gson gson = new Gson();

  @Override
  public Class<?> getDeserializedType()  {
    return List.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return String.class;
  }

  @Override
  public List<?> deserialize(Object data) {
    if(data == null) {
      return null;
    }
    return gson.fromJson((String) data, List.class);
  }

  @Override
  public String serialize(Object data) {
    if(data == null) {
      return null;
    }
    return gson.toJson(data);
  }
}
