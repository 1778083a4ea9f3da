/*
 * Persists a geopoint's radius as its own ActiveAndroid row. The value is kept as text for both
 * the column and the JSON, and callers read it as an int. setRadius writes an int's decimal text,
 * and getRadius parses it back, falling back to the default when the text is missing or not a
 * number.
 */
package ru.telvolin.search.data.models.poi.geopoint.properties;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "Properties")
public final class Properties extends Model {
    /**
     * A new Properties starts at DEFAULT_RADIUS through the field initializer.
     */
    public final static int DEFAULT_RADIUS = 250;

    public final static int MAX_RADIUS = 3000;

    public final static int MIN_RADIUS = 10;

    /**
     * Held as text, so the column and the JSON carry exactly what was stored.
     */
    @Expose
    @Column(name = "radius")
    @SerializedName("radius")
    private String mRadius = Integer.toString(DEFAULT_RADIUS);

    public Properties() {

    }

    public Properties copy() {
        final Properties clone = new Properties();

        clone.mRadius = mRadius;

        return clone;
    }

    /**
     * There are no child rows, so the cascade methods just delete or save this row, letting
     * parents call the same methods on every child.
     */
    public void deleteCascade() {
        delete();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final Properties that = (Properties) o;
        return (mRadius == null) ? that.mRadius == null : mRadius.equals(that.mRadius);
    }

    public JsonObject getAsJsonObject() {
        final JsonObject propertiesJson = new JsonObject();

        propertiesJson.addProperty("radius", mRadius);

        return propertiesJson;
    }

    public int getRadius() {
        try {
            // Parses as a double and truncates toward zero, so "250.9" gives 250; null or
            // non-numeric text yields DEFAULT_RADIUS.
            return (int) Double.parseDouble(mRadius);
        } catch (final NumberFormatException | NullPointerException e) {
            return DEFAULT_RADIUS;
        }
    }

    public void saveCascade() {
        save();
    }

    public void setRadius(final int radius) {
        mRadius = Integer.toString(radius);
    }

    public boolean update(final Properties that) {
        boolean wasModified = false;

        // Compares the raw strings, so "250" and "250.0" count as different and cause a save.
        if (mRadius == null ? that.mRadius != null : !mRadius.equals(that.mRadius)) {
            mRadius = that.mRadius;
            wasModified = true;
        }
        if (wasModified) {
            save();
        }

        return wasModified;
    }
}
