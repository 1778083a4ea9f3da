/*
 * Persists one device's sensor readings through ActiveAndroid, with upper-case JSON keys mapped
 * via Gson, and an optional Location row referenced by foreign key. Like Device, it saves and
 * deletes its Location before itself. update copies each reading that differs from a newer Sensors
 * object, then recurses into Location. Device calls saveCascade, deleteCascade and update when it
 * saves, deletes or merges its own sensors.
 */
package ru.telvolin.search.data.models.state.device.sensors;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.location.Location;

@Table(name = "Sensors")
public class Sensors extends Model
{
  @Expose
  @SerializedName("BATTERY")
  @Column(name = "battery")
  private Integer mBattery = null;
  @Expose
  @SerializedName("VOLUME")
  @Column(name = "volume")
  private Integer mVolume = null;
  @Expose
  @SerializedName("LOCATION")
  @Column(onDelete = Column.ForeignKeyAction.SET_NULL, name = "location")
  private Location mLocation = null;
  @Expose
  @SerializedName("AIRPLANE")
  @Column(name = "airplane")
  private Boolean mAirplane = null;
  @Expose
  @SerializedName("ALARM")
  @Column(name = "alarm")
  private Boolean mAlarm = null;
  @Expose
  @SerializedName("CHARGE")
  @Column(name = "charge")
  private Boolean mCharge = null;
  @Expose
  @SerializedName("MUTE")
  @Column(name = "mute")
  private Boolean mMute = null;
  @Expose
  @SerializedName("SCREEN")
  @Column(name = "screen")
  private Boolean mScreen = null;
  @Expose
  @SerializedName("WIFI")
  @Column(name = "wifi")
  private Boolean mWifi = null;

  /**
   * The Location rows are removed before this row; a null Location is skipped.
   */
  public void deleteCascade() {
    if(mLocation != null) {
      mLocation.deleteCascade();
    }
    delete();
  }

  public Integer getBattery() {
    return mBattery;
  }

  public Location getLocation() {
    return mLocation;
  }

  public Integer getVolume() {
    return mVolume;
  }

  public Boolean isAirplane() {
    return mAirplane;
  }

  public Boolean isCharge() {
    return mCharge;
  }

  public Boolean isMute() {
    return mMute;
  }

  public Boolean isScreen() {
    return mScreen;
  }

  public Boolean isWifi() {
    return mWifi;
  }

  /**
   * Location is saved first so this row's location column can refer to its id.
   */
  public void saveCascade() {
    if(mLocation != null) {
      mLocation.saveCascade();
    }
    save();
  }

  /**
   * Merges a newer Sensors into this one and returns whether anything changed; the argument must
   * be non-null, since its fields are read directly.
   */
  public boolean update(Sensors sensors) {
    boolean result = false;

    // Each reading is compared null-safely and overwritten, even with null: a stored battery of 80
    // and an incoming null set mBattery to null and mark a change.
    if(mBattery == null ? sensors.mBattery != null : !mBattery.equals(sensors.mBattery)) {
      result = true;
      mBattery = sensors.mBattery;
    }
    if(mVolume == null ? sensors.mVolume != null : !mVolume.equals(sensors.mVolume)) {
      result = true;
      mVolume = sensors.mVolume;
    }
    if(mAirplane == null ? sensors.mAirplane != null : !mAirplane.equals(sensors.mAirplane)) {
      result = true;
      mAirplane = sensors.mAirplane;
    }
    if(mAlarm == null ? sensors.mAlarm != null : !mAlarm.equals(sensors.mAlarm)) {
      result = true;
      mAlarm = sensors.mAlarm;
    }
    if(mCharge == null ? sensors.mCharge != null : !mCharge.equals(sensors.mCharge)) {
      result = true;
      mCharge = sensors.mCharge;
    }
    if(mMute == null ? sensors.mMute != null : !mMute.equals(sensors.mMute)) {
      result = true;
      mMute = sensors.mMute;
    }
    if(mScreen == null ? sensors.mScreen != null : !mScreen.equals(sensors.mScreen)) {
      result = true;
      mScreen = sensors.mScreen;
    }
    if(mWifi == null ? sensors.mWifi != null : !mWifi.equals(sensors.mWifi)) {
      result = true;
      mWifi = sensors.mWifi;
    }
    // An incoming Location is adopted and saved, a missing one deletes the stored Location rows
    // and clears the link, and otherwise Location.update decides whether it changed.
    if(mLocation == null) {
      if(sensors.mLocation != null) {
        result = true;
        mLocation = sensors.mLocation;
        mLocation.saveCascade();
      }
    } else {
      if(sensors.mLocation == null) {
        result = true;
        mLocation.deleteCascade();
        mLocation = null;
      } else if(mLocation.update(sensors.mLocation)) {
        result = true;
      }
    }
    // Saved once, and only when some reading or the Location changed.
    if(result) {
      save();
    }
    return result;
  }
}
