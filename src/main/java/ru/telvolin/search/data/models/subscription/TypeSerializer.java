/*
 * Lets ActiveAndroid store TypeEnum columns as their constant names and read them back; null maps
 * to null both ways, and an unknown stored name makes valueOf throw IllegalArgumentException.
 */
package ru.telvolin.search.data.models.subscription;

public class TypeSerializer extends com.activeandroid.serializer.TypeSerializer
{
  @Override
  public Class<?> getDeserializedType()  {
    return TypeEnum.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return String.class;
  }

  @Override
  public TypeEnum deserialize(Object data) {
    if(data == null) {
      return null;
    }
    return TypeEnum.valueOf((String) data);
  }

  @Override
  public String serialize(Object data) {
    if(data == null) {
      return null;
    }
    TypeEnum typeEnum = (TypeEnum) data;
    return typeEnum.name();
  }
}
