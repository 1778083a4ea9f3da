package ru.telvolin.search.data.models.address;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import ru.telvolin.search.data.models.geo.GeoObject;

@Table(name = "Addresses")
public class Address extends Model implements Serializable {

    @Column(name = "addressLine")
    @Expose
    @SerializedName("addressLine")
    private String mAddressLine = null;

    @Column(name = "country")
    @Expose
    @SerializedName("country")
    private String mCountry = null;

    @Column(name = "region")
    @Expose
    @SerializedName("region")
    private String mRegion = null;

    @Column(name = "district")
    @Expose
    @SerializedName("district")
    private String mDistrict = null;

    @Column(name = "locality")
    @Expose
    @SerializedName("locality")
    private String mLocality = null;

    @Column(name = "street")
    @Expose
    @SerializedName("street")
    private String mStreet = null;

    @Column(name = "house")
    @Expose
    @SerializedName("house")
    private String mHouse = null;

    public Address() {
        super();
    }

    public Address(JsonObject jsonAddress) {
        this();
        if (jsonAddress.has("addressLine") && !(jsonAddress.get("addressLine") instanceof JsonNull)) {
            mAddressLine = jsonAddress.get("addressLine").getAsString();
        }
        if (jsonAddress.has("country") && !(jsonAddress.get("country") instanceof JsonNull)) {
            mCountry = jsonAddress.get("country").getAsString();
        }
        if (jsonAddress.has("region") && !(jsonAddress.get("region") instanceof JsonNull)) {
            mRegion = jsonAddress.get("region").getAsString();
        }
        if (jsonAddress.has("district") && !(jsonAddress.get("district") instanceof JsonNull)) {
            mDistrict = jsonAddress.get("district").getAsString();
        }
        if (jsonAddress.has("locality") && !(jsonAddress.get("locality") instanceof JsonNull)) {
            mLocality = jsonAddress.get("locality").getAsString();
        }
        if (jsonAddress.has("street") && !(jsonAddress.get("street") instanceof JsonNull)) {
            mStreet = jsonAddress.get("street").getAsString();
        }
        if (jsonAddress.has("house") && !(jsonAddress.get("house") instanceof JsonNull)) {
            mHouse = jsonAddress.get("house").getAsString();
        }
    }

    public Address copy() {
        Address address = new Address();

        address.mAddressLine = mAddressLine;
        address.mCountry = mCountry;
        address.mRegion = mRegion;
        address.mDistrict = mDistrict;
        address.mLocality = mLocality;
        address.mStreet = mStreet;
        address.mHouse = mHouse;

        return address;
    }

    public void deleteCascade() {
        this.delete();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Address address = (Address) obj;
        return (mAddressLine == null ? address.mAddressLine == null : mAddressLine.equals(address.mAddressLine)) &&
                (mCountry == null ? address.mCountry == null : mCountry.equals(address.mCountry)) &&
                (mRegion == null  ? address.mRegion == null  : mRegion.equals(address.mRegion) ) &&
                (mDistrict == null  ? address.mDistrict == null  : mDistrict.equals(address.mDistrict) ) &&
                (mLocality == null  ? address.mLocality == null  : mLocality.equals(address.mLocality) ) &&
                (mStreet == null  ? address.mStreet == null  : mStreet.equals(address.mStreet) ) &&
                (mHouse == null  ? address.mHouse == null  : mHouse.equals(address.mHouse) );
    }

    public String getAddressLine() {
        return mAddressLine;
    }

    public JsonObject getAsJsonObject() {
        JsonObject jsonAddress = new JsonObject();
        if (mAddressLine != null) {
            jsonAddress.addProperty("addressLine", mAddressLine);
        }
        if (mCountry != null) {
            jsonAddress.addProperty("country", mCountry);
        }
        if (mRegion != null) {
            jsonAddress.addProperty("region", mRegion);
        }
        if (mDistrict != null) {
            jsonAddress.addProperty("district", mDistrict);
        }
        if (mLocality != null) {
            jsonAddress.addProperty("locality", mLocality);
        }
        if (mStreet != null) {
            jsonAddress.addProperty("street", mStreet);
        }
        if (mHouse != null) {
            jsonAddress.addProperty("house", mHouse);
        }
        return jsonAddress;
    }

    public boolean isEmpty() {
        return mAddressLine == null || mAddressLine.length() == 0;
    }

    public void saveCascade() {
        this.save();
    }

    public void set(GeoObject geoObject) {
        mAddressLine = geoObject.getText();
        mCountry = geoObject.getCountry();
        mRegion = geoObject.getRegion();
        mDistrict = geoObject.getDistrict();
        mLocality = geoObject.getLocality();
        mStreet = geoObject.getStreet();
        mHouse = geoObject.getHouse();
    }

    public boolean update(Address newAddress) {
        boolean newDataAvailable = false;
        if (mAddressLine == null ? newAddress.mAddressLine != null : !mAddressLine.equals(newAddress.mAddressLine)) {
            mAddressLine = newAddress.mAddressLine;
            newDataAvailable = true;
        }
        if (mCountry == null ? newAddress.mCountry != null : !mCountry.equals(newAddress.mCountry)) {
            mCountry = newAddress.mCountry;
            newDataAvailable = true;
        }
        if (mRegion == null ? newAddress.mRegion != null : !mRegion.equals(newAddress.mRegion)) {
            mRegion = newAddress.mRegion;
            newDataAvailable = true;
        }
        if (mDistrict == null ? newAddress.mDistrict != null : !mDistrict.equals(newAddress.mDistrict)) {
            mDistrict = newAddress.mDistrict;
            newDataAvailable = true;
        }
        if (mLocality == null ? newAddress.mLocality != null : !mLocality.equals(newAddress.mLocality)) {
            mLocality = newAddress.mLocality;
            newDataAvailable = true;
        }
        if (mStreet == null ? newAddress.mStreet != null : !mStreet.equals(newAddress.mStreet)) {
            mStreet = newAddress.mStreet;
            newDataAvailable = true;
        }
        if (mHouse == null ? newAddress.mHouse != null : !mHouse.equals(newAddress.mHouse)) {
            mHouse = newAddress.mHouse;
            newDataAvailable = true;
        }
        if (newDataAvailable) this.save();
        return newDataAvailable;
    }

}
