/*
 * Persists a device through ActiveAndroid and maps its exposed fields to JSON via Gson, with an
 * optional Sensors row referenced by foreign key. The save, delete and update methods each carry
 * through to that Sensors object. update merges a newly received Device into this one and writes
 * only when a compared field differs.
 */
package ru.telvolin.search.data.models.state.device;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.state.device.sensors.Sensors;

@Table(name = "Devices")
public class Device extends Model
{
  @Column(name = "_index")
  private Integer mIndex = null;
  @Expose
  @SerializedName("deviceId")
  @Column(name = "deviceId", unique = true, index = true)
  private String mDeviceId = null;
  @Expose
  @SerializedName("state")
  @Column(name = "state")
  private DeviceStateEnum mState = null;
  @Expose
  @SerializedName("hasApplication")
  @Column(name = "hasApplication")
  private Boolean mHasApplication = null;
  @Expose
  @SerializedName("sensors")
  @Column(onDelete = Column.ForeignKeyAction.SET_NULL, name = "sensors")
  private Sensors mSensors = null;
  @Expose
  @Column(name = "userId")
  private String mUserId = null;

  /**
   * The Sensors rows go first, then the device row; a null Sensors is skipped.
   */
  public void deleteCascade() {
    if(mSensors != null) {
      mSensors.deleteCascade();
    }
    delete();
  }

  public String getDeviceId() {
    return mDeviceId;
  }

  public Integer getIndex() {
    return mIndex;
  }

  public Sensors getSensors() {
    return mSensors;
  }

  public DeviceStateEnum getState() {
    return mState;
  }

  /**
   * Sensors is saved first so it has an id for the device's sensors column to refer to.
   */
  public void saveCascade() {
    if(mSensors != null) {
      mSensors.saveCascade();
    }
    save();
  }

  public void setIndex(Integer index) {
    mIndex = index;
  }

  public void setUserId(String userId) {
    mUserId = userId;
  }

  public boolean update(Device device) {
    boolean result = false;

    // A null incoming index never clears the stored one; deviceId and userId are not merged at
    // all.
    if(device.mIndex != null && !device.mIndex.equals(mIndex)) {
      result = true;
      mIndex = device.mIndex;
    }
    if(mState == null ? device.mState != null : !mState.equals(device.mState)) {
      result = true;
      mState = device.mState;
    }
    if(mHasApplication == null ? device.mHasApplication != null : !mHasApplication.equals(device.mHasApplication)) {
      result = true;
      mHasApplication = device.mHasApplication;
    }
    // Adopts the incoming Sensors and saves it before the device row refers to it.
    if(mSensors == null) {
      if(device.mSensors != null) {
        result = true;
        mSensors = device.mSensors;
        mSensors.saveCascade();
      }
    } else {
      if(device.mSensors == null) {
        result = true;
        mSensors.deleteCascade();
        mSensors = null;
      } else if(mSensors.update(device.mSensors)) {
        result = true;
      }
    }
    // No differences means no database write and a false result.
    if(result) {
      save();
    }
    return result;
  }
}
