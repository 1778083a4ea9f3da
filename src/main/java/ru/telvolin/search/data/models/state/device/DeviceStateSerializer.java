package ru.telvolin.search.data.models.state.device;

public class DeviceStateSerializer extends com.activeandroid.serializer.TypeSerializer
{
  @Override
  public Class<?> getDeserializedType()  {
    return DeviceStateEnum.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return String.class;
  }

  @Override
  public DeviceStateEnum deserialize(Object data) {
    if(data == null) {
      return null;
    }
    return DeviceStateEnum.valueOf((String) data);
  }

  @Override
  public String serialize(Object data) {
    if(data == null) {
      return null;
    }
    DeviceStateEnum stateEnum = (DeviceStateEnum) data;
    return stateEnum.name();
  }
}
