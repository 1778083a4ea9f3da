package ru.telvolin.search.data.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapSerializer extends com.activeandroid.serializer.TypeSerializer
{
  @Override
  public Class<?> getDeserializedType()  {
    return Bitmap.class;
  }

  @Override
  public Class<?> getSerializedType() {
    return byte[].class;
  }

  @Override
  public Bitmap deserialize(Object data) {
    if(data == null) {
      return null;
    }
    byte[] bytes = (byte[]) data;
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  @Override
  public byte[] serialize(Object data) {
    if(data == null) {
      return null;
    }
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    ((Bitmap) data).compress(Bitmap.CompressFormat.PNG, 100, stream);
    return stream.toByteArray();
  }
}
