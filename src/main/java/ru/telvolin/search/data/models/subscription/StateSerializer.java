/*
 * Lets ActiveAndroid store StateEnum columns as their constant names and read them back; null maps
 * to null both ways, and an unknown stored name makes valueOf throw IllegalArgumentException.
 */
package ru.telvolin.search.data.models.subscription;

public class StateSerializer extends com.activeandroid.serializer.TypeSerializer
{
  @Override
  public Class<?> getDeserializedType()  {
    return StateEnum.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return String.class;
  }

  @Override
  public StateEnum deserialize(Object data) {
    if(data == null) {
      return null;
    }
    return StateEnum.valueOf((String) data);
  }

  @Override
  public String serialize(Object data) {
    if(data == null) {
      return null;
    }
    StateEnum stateEnum = (StateEnum) data;
    return stateEnum.name();
  }
}
