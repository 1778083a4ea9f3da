/*
 * Builds a storable geocoding result from one Gson-parsed Feature and persists it as a GeoObjects
 * row through ActiveAndroid. The constructor copies the coordinates, the display text and the
 * named address parts in that order, and returns at the first missing or malformed piece. Fields
 * set before that point keep their values and the rest stay null. isEmpty lets callers drop
 * results that lack a name or text, and setRequest links a row to the query string that produced
 * it.
 */
package ru.telvolin.search.data.models.geo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

import ru.telvolin.search.data.models.geo.feature.Feature;
import ru.telvolin.search.data.models.geo.feature.geometry.Geometry;
import ru.telvolin.search.data.models.geo.feature.properties.Properties;
import ru.telvolin.search.data.models.geo.feature.properties.address.Address;

@Table(name = "GeoObjects")
public class GeoObject extends Model {
    /**
     * Unique and indexed, so each request string maps to at most one stored row.
     */
    @Column(name = "request", unique = true, index = true)
    private String mRequest = null;
    @Column(name = "name")
    private String mName = null;
    @Column(name = "_text")
    private String mText = null;
    @Column(name = "latitude")
    private Double mLatitude = null;
    @Column(name = "longitude")
    private Double mLongitude = null;
    @Column(name = "country")
    private String mCountry = null;
    @Column(name = "region")
    private String mRegion = null;
    @Column(name = "district")
    private String mDistrict = null;
    @Column(name = "locality")
    private String mLocality = null;
    @Column(name = "street")
    private String mStreet = null;
    @Column(name = "house")
    private String mHouse = null;

    public GeoObject() {
        super();
    }

    /**
     * Example: coordinates [37.6, 55.7] give longitude 37.6 and latitude 55.7, because the first
     * element is read as longitude.
     */
    public GeoObject(Feature feature) {
        this();
        if (feature == null) {
            return;
        } else {
            Geometry geometry = feature.getGeometry();
            if (geometry == null) {
                return;
            } else {
                if (geometry.getCoordinates() == null) {
                    return;
                } else {
                    ArrayList<Object> coordinates = geometry.getCoordinates();
                    // Only a pair of two Double values is accepted. A nested list of points or a
                    // wrong count leaves every field null. Gson parses untyped JSON numbers as
                    // Double, so whole-number values still pass this check.
                    if (coordinates.size() != 2) {
                        return;
                    } else if (!(coordinates.get(0) instanceof Double) || !(coordinates.get(1) instanceof Double)) {
                        return;
                    } else {
                        mLongitude = (Double) coordinates.get(0);
                        mLatitude = (Double) coordinates.get(1);

                        Properties properties = feature.getProperties();
                        if (properties == null) {
                            return;
                        } else {
                            // Text is copied before the address check, so a feature with no
                            // addresses can still have text but no name.
                            mText = properties.getName();
                            if (properties.getAddresses() == null) {
                                return;
                            } else {
                                for (Address address: properties.getAddresses()) {
                                    // The name comes from the address whose type equals the
                                    // feature's own type. If several match, the last one wins. If
                                    // none match, the name stays null and isEmpty reports true.
                                    if (address.getType().equals(properties.getType())) {
                                        mName = address.getName();
                                    }
                                    // Each known type fills one field, and a repeated type
                                    // overwrites the earlier value. Unknown types, including
                                    // admin1, are ignored.
                                    switch (address.getType()) {
                                        case "country":
                                            mCountry = address.getName();
                                            break;
                                        case "admin":
                                            mRegion = address.getName();
                                            break;
                                        case "district_t":
                                            mDistrict = address.getName();
                                            break;
                                        case "town":
                                            mLocality = address.getName();
                                            break;
                                        case "road":
                                            mStreet = address.getName();
                                            break;
                                        case "address":
                                            mHouse = address.getName();
                                            break;
                                        case "admin1":
                                        default:
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public String getCountry() {
        return mCountry;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getHouse() {
        return mHouse;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public String getLocality() {
        return mLocality;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getName() {
        return mName;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getText() {
        return mText;
    }

    /**
     * True when the name is missing or the text is null or empty. GeoResponse uses this to filter
     * out features.
     */
    public boolean isEmpty() {
        return mName == null || mText == null || mText.length() == 0;
    }

    /**
     * Saves only this row; nothing related is saved here.
     */
    public void saveCascade() {
        save();
    }

    public void setRequest(String request) {
        mRequest = request;
    }
}
