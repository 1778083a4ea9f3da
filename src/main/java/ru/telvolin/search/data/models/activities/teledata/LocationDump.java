package ru.telvolin.search.data.models.activities.teledata;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "LocationDump")
public class LocationDump extends Model {
    @Column(name = "latitude")
    @SerializedName("latitude")
    public Double mLatitude = null;
    @Column(name = "longitude")
    @SerializedName("longitude")
    public Double mLongitude = null;
    @Column(name = "timestamp")
    @SerializedName("timestamp")
    public String mTimestamp = null;
}
