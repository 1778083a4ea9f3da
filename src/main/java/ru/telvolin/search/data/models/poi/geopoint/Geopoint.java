/*
 * Persists a geopoint as an ActiveAndroid row that points to separate Geometry and Properties
 * rows, and builds a JSON object with type, geometry and properties keys from it. The cascade
 * methods handle the child rows along with the parent. saveCascade saves the children before the
 * parent so the parent row can store their ids. update merges another geopoint into this one,
 * adopting, deleting or updating each child, and saves only if something changed.
 */
package ru.telvolin.search.data.models.poi.geopoint;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ru.telvolin.search.data.models.poi.geopoint.geometry.Geometry;
import ru.telvolin.search.data.models.poi.geopoint.properties.Properties;

@Table(name = "Geopoints")
public class Geopoint extends Model {
    @Expose
    @Column(name = "type")
    @SerializedName("type")
    private GeopointTypeEnum mType = null;

    /**
     * Stored as a reference to a Geometry row; deleting that row sets this column to null rather
     * than removing the geopoint.
     */
    @Expose
    @Column(name = "geometry", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("geometry")
    private Geometry mGeometry = null;

    /**
     * Same foreign-key behaviour as geometry, applied to the Properties row.
     */
    @Expose
    @Column(name = "properties", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("properties")
    private Properties mProperties = null;

    /**
     * Returns a new unsaved Geopoint that shares the enum type and holds the results of the
     * children's own copy methods; the row id is not carried over, so saving the clone inserts a
     * new row.
     */
    public Geopoint copy() {
        final Geopoint clone = new Geopoint();

        clone.mType = mType;
        clone.mGeometry = mGeometry == null ? null : mGeometry.copy();
        clone.mProperties = mProperties == null ? null : mProperties.copy();

        return clone;
    }

    /**
     * Removes the child rows with plain delete rather than their cascade methods, then deletes
     * this row.
     */
    public void deleteCascade() {
        if (mGeometry != null) {
            mGeometry.delete();
        }
        if (mProperties != null) {
            mProperties.delete();
        }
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

        final Geopoint that = (Geopoint) o;
        // Compares only these three fields, null-safely; the row id is not consulted, so a saved
        // geopoint and its unsaved copy can compare equal.
        return (mType == null ? that.mType == null : mType.equals(that.mType))
                && (mGeometry == null ? that.mGeometry == null : mGeometry.equals(that.mGeometry))
                && (mProperties == null ? that.mProperties == null : mProperties.equals(that.mProperties));
    }

    public JsonObject getAsJsonObject() {
        final JsonObject geopointJson = new JsonObject();

        geopointJson.addProperty("type", mType.name());
        // A missing child becomes an empty object instead of being left out, so the result carries
        // all three keys.
        if (mGeometry == null) {
            geopointJson.add("geometry", new JsonObject());
        } else {
            geopointJson.add("geometry", mGeometry.getAsJsonObject());
        }
        if (mProperties == null) {
            geopointJson.add("properties", new JsonObject());
        } else {
            geopointJson.add("properties", mProperties.getAsJsonObject());
        }

        return geopointJson;
    }

    public Geometry getGeometry() {
        return mGeometry;
    }

    public Properties getProperties() {
        return mProperties;
    }

    public void saveCascade() {
        if (mGeometry != null) {
            mGeometry.save();
        }
        // Missing properties are created with the default radius of 250 and saved, so after this
        // call the geopoint always references a properties row.
        if (mProperties == null) {
            mProperties = new Properties();
            mProperties.setRadius(Properties.DEFAULT_RADIUS);
        }
        mProperties.save();
        save();
    }

    public void setGeometry(final Geometry geometry) {
        this.mGeometry = geometry;
    }

    public void setProperties(final Properties properties) {
        this.mProperties = properties;
    }

    public void setType(final GeopointTypeEnum type) {
        this.mType = type;
    }

    /**
     * Merges that into this geopoint and returns whether anything changed; that must not be null.
     * A child present only on that side is adopted as the same object and saved through
     * saveCascade. One present only here is deleted and cleared. One present on both sides goes
     * through its own update. Example: this has properties and that has none, so the properties
     * row is deleted, the field becomes null and true is returned.
     */
    public boolean update(final Geopoint that) {
        boolean wasModified = false;

        if (mType == null ? that.mType != null : !mType.equals(that.mType)) {
            mType = that.mType;
            wasModified = true;
        }
        if (mGeometry == null) {
            if (that.mGeometry != null) {
                mGeometry = that.mGeometry;
                mGeometry.saveCascade();
                wasModified = true;
            }
        } else {
            if (that.mGeometry == null) {
                mGeometry.deleteCascade();
                mGeometry = null;
                wasModified = true;
            } else {
                if (mGeometry.update(that.mGeometry)) {
                    wasModified = true;
                }
            }
        }
        if (mProperties == null) {
            if (that.mProperties != null) {
                mProperties = that.mProperties;
                mProperties.saveCascade();
                wasModified = true;
            }
        } else {
            if (that.mProperties == null) {
                mProperties.deleteCascade();
                mProperties = null;
                wasModified = true;
            } else {
                if (mProperties.update(that.mProperties)) {
                    wasModified = true;
                }
            }
        }
        if (wasModified) {
            save();
        }

        return wasModified;
    }
}
