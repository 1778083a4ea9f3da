/*
 * Persists a user geo-object as an ActiveAndroid row in the Pois table and converts it to and from
 * Gson JSON. The object owns two child models, Geopoint and Attributes, which are referenced
 * through foreign-key columns. saveCascade, deleteCascade and update keep those child rows in step
 * with the parent, and copy duplicates them. JSON enters through create or set: it is parsed into
 * a temporary Poi, which update then merges into this one, saving only when a field changed.
 * Objects still carrying the NEW_ID identifier are sent without an id, and set(GeoObject) may
 * overwrite their name; linked users are found in the Rules repository by this object's
 * identifier.
 */
package ru.telvolin.search.data.models.poi;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;

import ru.telvolin.search.R;
import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.models.geo.GeoObject;
import ru.telvolin.search.data.models.poi.attributes.Attributes;
import ru.telvolin.search.data.models.poi.geopoint.Geopoint;
import ru.telvolin.search.data.models.rule.Rule;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo;
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfoKt;
import ru.telvolin.search.data.repositories.rules.Rules;

/**
 * Гео-объект пользователя
 */
@Table(name = "Pois")
public class Poi extends Model
{
    /** Идентификатор нового гео-объекта */
    public static final String NEW_ID = "new";

    /** Уникальный идентификатор */
    @Expose
    @Column(name = "poiId", index = true, unique = true)
    @SerializedName("id")
    private String mPoiId = null;

    /** Пользовательское наименование */
    @Expose
    @Column(name = "name")
    @SerializedName("name")
    private String mName = null;

    /** Тип объекта */
    @Expose
    @Column(name = "typeCode")
    @SerializedName("typeCode")
    private TypeCodeEnum mTypeCode = null;

    /** Подтип объекта */
    @Expose
    @Column(name = "subTypeCode")
    @SerializedName("subTypeCode")
    private SubTypeCodeEnum mSubTypeCode = null;

    /** Геоданные */
    @Expose
    @Column(name = "geopoint", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("geoJSON")
    private Geopoint mGeopoint = null;

    /** Дополнительные атрибуты */
    @Expose
    @Column(name = "attributes", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("attributes")
    private Attributes mAttributes = null;

    /**
     * Создать новый пользовательский гео-объект
     */
    public Poi()
    {
        // A no-argument Poi starts with the same value as NEW_ID and the USER type, so isNew stays
        // true until JSON parsing or copying gives it another identifier.
        mPoiId = "new";
        mTypeCode = TypeCodeEnum.USER;
    }

    /**
     * Создать гео-объект из json
     *
     * @param json Данные объекта
     * @return Гео-объект
     */
    public static Poi create(JsonObject json)
    {
        // Final, transient and static fields are skipped. Fields without @Expose are still read,
        // because Expose filtering is not enabled. Gson builds the instance through the
        // no-argument constructor, so keys absent from the JSON keep its defaults: a payload with
        // no "id" yields a Poi whose isNew is true.
        return new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create()
                .fromJson(json, Poi.class);
    }

    /**
     * Получить копию данного объекта
     * @return Копия объекта
     */
    public Poi copy()
    {
        // The copy is a fresh model instance that does not carry this object's database row id.
        // Strings and enum values are shared, while each child is replaced by the result of its
        // own copy method.
        Poi poi = new Poi();
        poi.mPoiId = mPoiId;
        poi.mName = mName;
        poi.mTypeCode = mTypeCode;
        poi.mSubTypeCode = mSubTypeCode;
        poi.mGeopoint = mGeopoint == null ? null : mGeopoint.copy();
        poi.mAttributes = mAttributes != null ? mAttributes.copy() : null;
        return poi;
    }

    /**
     * Каскадное удаление объекта
     */
    public void deleteCascade()
    {
        // Child rows are deleted before this row, and a null child is simply skipped.
        if (mAttributes != null) mAttributes.deleteCascade();
        if (mGeopoint != null) mGeopoint.deleteCascade();
        delete();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality covers the identifier, name, type, subtype and both children, the children
        // through their own equals; the ActiveAndroid row id is not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Poi poi = (Poi) o;
        return ((mPoiId != null) ? mPoiId.equals(poi.mPoiId) : poi.mPoiId == null) &&
                ((mName != null) ? mName.equals(poi.mName) : poi.mName == null) &&
                ((mTypeCode != null) ? mTypeCode.equals(poi.mTypeCode) : poi.mTypeCode == null) &&
                ((mSubTypeCode != null) ? mSubTypeCode.equals(poi.mSubTypeCode) : poi.mSubTypeCode == null) &&
                ((mGeopoint != null) ? mGeopoint.equals(poi.mGeopoint) : poi.mGeopoint == null) &&
                ((mAttributes != null) ? mAttributes.equals(poi.mAttributes) : poi.mAttributes == null);
    }

    @Override
    public int hashCode()
    {
        // Only the four scalar fields feed the hash. This stays consistent with equals, since two
        // equal objects also match on these fields; objects that differ only in their children
        // simply share a hash.
        int result = mPoiId != null ? mPoiId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mTypeCode != null ? mTypeCode.hashCode() : 0);
        result = 31 * result + (mSubTypeCode != null ? mSubTypeCode.hashCode() : 0);
        return result;
    }

    /**
     * Получить объект в формате json
     *
     * @return JsonObject
     */
    public JsonObject getAsJsonObject()
    {
        JsonObject json = new JsonObject();

        // Objects still carrying NEW_ID are sent without an "id" key, and a null name becomes a
        // JSON null.
        if (!Poi.NEW_ID.equals(mPoiId)) json.addProperty("id", mPoiId);
        json.addProperty("name", mName);
        // The type is written by constant name, so it must be non-null here; a no-argument Poi
        // starts with USER.
        json.addProperty("typeCode", mTypeCode.name());
        // A missing child is written as an empty object rather than left out, so both the
        // "attributes" and "geoJSON" keys are present in every result.
        if (mAttributes == null)
        {
            json.add("attributes", new JsonObject());
        } else
        {
            json.add("attributes", mAttributes.getAsJsonObject());
        }
        if (mGeopoint == null)
        {
            json.add("geoJSON", new JsonObject());
        } else
        {
            json.add("geoJSON", mGeopoint.getAsJsonObject());
        }
        // The subtype has no default, so setSubTypeCode or parsed JSON must supply it before this
        // call.
        json.addProperty("subTypeCode", mSubTypeCode.name());

        return json;
    }

    /**
     * Получить дополнительные атрибуты для данного гео-объекта
     *
     * @return Атрибуты
     */
    public Attributes getAttributes()
    {
        return mAttributes;
    }

    /**
     * Получить геоданные
     *
     * @return Геоданные
     */
    public Geopoint getGeopoint()
    {
        return mGeopoint;
    }

    /**
     * Получить пользовательские наименования
     *
     * @return Наименование
     */
    @Nullable
    public String getName()
    {
        return mName;
    }

    /**
     * Получить идентификатор объекта
     *
     * @return Идентификатор
     */
    public String getPoiId()
    {
        return mPoiId;
    }

    /**
     * Получить подтип объекта
     * @return Подтип объекта
     */
    public SubTypeCodeEnum getSubTypeCode()
    {
        return mSubTypeCode;
    }

    /**
     * Получить идентификаторы пользователей из связанных правил
     * @param repository Репозиторий правил
     * @return Список пользователей
     */
    @NonNull
    public ArrayList<String> getUsersIds(@NonNull Rules repository)
    {
        ArrayList<String> ids = new ArrayList<>();
        // Rules without a user id are skipped and duplicates are kept, so a user linked by two
        // rules appears twice in the list.
        for (Rule rule : repository.getByGeozoneId(mPoiId))
        {
            if (rule.getUserId() == null) continue;
            ids.add(rule.getUserId());
        }
        return ids;
    }

    /**
     * Получить список участников в формате текста
     * @param context Контекст
     * @param repository Репозиторий правил
     * @param repositoryUsers Репозиторий связанных пользователей
     * @return Текст
     */
    @NonNull
    public String getUsersNamesText(@NonNull Context context,
                                    @NonNull Rules repository,
                                    @NonNull ContactsInfo repositoryUsers)
    {
        ArrayList<String> names = new ArrayList<>();
        for (Rule rule : repository.getByGeozoneId(mPoiId))
        {
            // A single rule without a user id makes the whole result the "all" text, whatever the
            // other rules hold. Users that the contacts repository cannot find are left out.
            if (rule.getUserId() == null) return context.getString(R.string.geozones_all);
            ContactInfo user = ContactsInfoKt.getByIdBlocking(repositoryUsers, rule.getUserId(), true);
            if (user != null) names.add(user.getName());
        }
        // Passing the names through a HashSet removes repeats but loses rule order: names X, Y, X
        // give "X, Y" or "Y, X".
        names = new ArrayList<>(new HashSet<>(names));
        // The list is empty when there were no rules or none of their users were found, and this
        // case yields the "no" text.
        if (names.isEmpty()) return context.getString(R.string.geozones_no);

        return TextUtils.join(", ", names);
    }

    /**
     * Проверить является ли объект новым
     * @return true - новый
     */
    public boolean isNew()
    {
        // mPoiId must be non-null here, since equals is called on it.
        return mPoiId.equals(NEW_ID);
    }

    /**
     * Каскадное сохранение объекта
     */
    public void saveCascade()
    {
        // Children are saved first, so their row ids exist when this row writes its foreign-key
        // columns.
        if (mAttributes != null) mAttributes.saveCascade();
        if (mGeopoint != null) mGeopoint.saveCascade();
        save();
    }

    /**
     * Установка данных объекта из json
     *
     * @param json Данные объекта
     */
    public void set(JsonObject json)
    {
        // The parsed Poi only carries data: update copies its name, types and children into this
        // object and saves when something differs. This object's identifier is left unchanged,
        // because update never touches mPoiId.
        update(create(json));
    }

    /**
     * Установка адреса данных
     *
     * @param o Объект с данными
     */
    public void set(GeoObject o)
    {
        // Requires attributes with address details and a geopoint with geometry already present,
        // and passes the point longitude first. Only a new object takes the place name, so a name
        // already chosen for a stored object survives. Nothing is saved here.
        mAttributes.getAddressDetails().set(o);
        mGeopoint.getGeometry().setPoint(o.getLongitude(), o.getLatitude());
        if (isNew()) mName = o.getName();
    }

    /**
     * Установить дополнительные атрибуты для данного гео-объекта
     *
     * @param attributes Атрибуты
     */
    public void setAttributes(Attributes attributes)
    {
        mAttributes = attributes;
    }

    /**
     * Установить геоданные
     *
     * @param geopoint Геоданные
     */
    public void setGeopoint(Geopoint geopoint)
    {
        mGeopoint = geopoint;
    }

    /**
     * Установка наименования
     * @param name Наименование
     */
    public void setName(String name)
    {
        mName = name;
    }

    /**
     * Установка подтипа
     * @param code Подтип
     */
    public void setSubTypeCode(SubTypeCodeEnum code)
    {
        mSubTypeCode = code;
    }

    /**
     * Обновить данные об объекте
     *
     * @param poi Новые данные об объекте
     * @return true - объект был обновлен
     */
    public boolean update(Poi poi)
    {
        boolean isUpdated = false;

        // Null-aware comparisons let a change to or from null count as an update; mPoiId is
        // neither compared nor copied.
        if (mName == null ? poi.mName != null : !mName.equals(poi.mName))
        {
            mName = poi.mName;
            isUpdated = true;
        }
        if (mTypeCode == null ? poi.mTypeCode != null : !mTypeCode.equals(poi.mTypeCode))
        {
            mTypeCode = poi.mTypeCode;
            isUpdated = true;
        }
        if (mSubTypeCode == null ? poi.mSubTypeCode != null : !mSubTypeCode.equals(poi.mSubTypeCode))
        {
            mSubTypeCode = poi.mSubTypeCode;
            isUpdated = true;
        }
        // A child present only on the other object is taken over by reference and saved at once. A
        // child present only here is deleted together with its own children. When both exist, the
        // child merges itself. Example: this Poi has a geopoint and poi has none, so the geopoint
        // rows are deleted, the field becomes null and the method returns true.
        if (mGeopoint == null)
        {
            if (poi.mGeopoint != null)
            {
                mGeopoint = poi.mGeopoint;
                mGeopoint.saveCascade();
                isUpdated = true;
            }
        } else
        {
            if (poi.mGeopoint == null)
            {
                mGeopoint.deleteCascade();
                mGeopoint = null;
                isUpdated = true;
            } else
            {
                if (mGeopoint.update(poi.mGeopoint)) isUpdated = true;
            }
        }
        // Attributes follow the same three cases as the geopoint above.
        if (mAttributes == null)
        {
            if (poi.mAttributes != null)
            {
                mAttributes = poi.mAttributes;
                mAttributes.saveCascade();
                isUpdated = true;
            }
        } else
        {
            if (poi.mAttributes == null)
            {
                mAttributes.deleteCascade();
                mAttributes = null;
                isUpdated = true;
            } else
            {
                if (mAttributes.update(poi.mAttributes)) isUpdated = true;
            }
        }

        // This row is written after any adopted child was saved above, and not at all when nothing
        // changed, so an unchanged merge causes no database write.
        if (isUpdated) save();
        return isUpdated;
    }
}
