/*
 * Holds the display attributes of a geo-object (address text, marker color, icon name and a linked
 * Address row) as an ActiveAndroid model in the Attributes table that also maps to Gson JSON.
 * Color and icon are kept as raw strings. getColorAsColor, getColorSafe and getIconText turn them
 * into an Android color int, a string with a fallback, and a font glyph from ICON_CONVERTER. copy,
 * saveCascade, deleteCascade and update carry the Address child along. update saves this row only
 * when a field differed, and its return value lets Poi's merge learn of the change.
 */
package ru.telvolin.search.data.models.poi.attributes;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import ru.telvolin.search.data.models.address.Address;

/**
 * Дополнительные аттрибуты для гео-объекта
 */
@Table(name = "Attributes")
public class Attributes extends Model
{
    /** Перечисление иконок гео-объекта */
    public enum Icons
    {
        /** Дом */
        ic_home,
        /** Работа */
        ic_work,
        /** Школа */
        ic_school,
        /** Галочка */
        icons_check
    }

    /** Конвертер иконок в символы шрифта */
    public static final HashMap<Icons, String> ICON_CONVERTER = new HashMap<>();

    /** Стандартный цвет */
    private static final String INIT_COLOR = "#E30611";

    /**
     * Fills ICON_CONVERTER once at class load, giving each of the four Icons constants one font
     * character, so getIconText finds an entry for any constant it resolves.
     */
    static
    {
        ICON_CONVERTER.put(Icons.ic_home, Character.toString('\uec7e'));
        ICON_CONVERTER.put(Icons.ic_work, Character.toString('\uec8c'));
        ICON_CONVERTER.put(Icons.ic_school, Character.toString('\uec85'));
        ICON_CONVERTER.put(Icons.icons_check, Character.toString('\ueca2'));
    }

    /** Адрес объекта */
    @Expose
    @Column(name = "address")
    @SerializedName("address")
    private String mAddress = null;

    /** Цвет метки */
    @Expose
    @SerializedName("color")
    @Column(name = "color")
    private String mColor = null;

    /** Код иконки */
    @Expose
    @SerializedName("icon")
    @Column(name = "icon")
    private String mIcon = null;

    /** Адрес */
    @Expose
    @Column(name = "addressDetails", onDelete = Column.ForeignKeyAction.SET_NULL)
    @SerializedName("addressDetails")
    private Address mAddressDetails = null;

    /**
     * Получение копии действующего объекта
     * @return Копия объекта
     */
    public Attributes copy()
    {
        // The Address child is copied through its own copy method, and a null child leaves the
        // copy's default null in place. The database row id is not carried over.
        Attributes attributes = new Attributes();
        attributes.mAddress = mAddress;
        attributes.mColor = mColor;
        attributes.mIcon = mIcon;
        if (mAddressDetails != null) attributes.mAddressDetails = mAddressDetails.copy();
        return attributes;
    }

    /**
     * Каскадное удаление объекта
     */
    public void deleteCascade()
    {
        // The Address row is deleted before this one.
        if (mAddressDetails != null) mAddressDetails.deleteCascade();
        delete();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Attributes that = (Attributes) o;
        return ((mAddress != null) ? mAddress.equals(that.mAddress) : that.mAddress == null) &&
               ((mColor != null) ? mColor.equals(that.mColor) : that.mColor == null) &&
               ((mIcon != null) ? mIcon.equals(that.mIcon) : that.mIcon == null) &&
               ((mAddressDetails != null) ? mAddressDetails.equals(that.mAddressDetails) : that.mAddressDetails == null);
    }

    @Override
    public int hashCode()
    {
        // The hash uses only address, color and icon. Equal objects still agree on these, so it
        // stays consistent with equals.
        int result = (mAddress != null) ? mAddress.hashCode() : 0;
        result = 31 * result + ((mColor != null) ? mColor.hashCode() : 0);
        result = 31 * result + ((mIcon != null) ? mIcon.hashCode() : 0);
        return result;
    }

    /**
     * Получить адрес объекта
     *
     * @return Адрес
     */
    @Nullable
    public Address getAddressDetails()
    {
        return mAddressDetails;
    }

    /**
     * Получить данные в формате json
     *
     * @return Json объект
     */
    public JsonObject getAsJsonObject()
    {
        JsonObject json = new JsonObject();
        // Null fields are left out of the JSON instead of being sent as nulls, so an object with
        // nothing set produces an empty object.
        if (mAddress != null) json.addProperty("address", mAddress);
        if (mColor != null) json.addProperty("color", mColor);
        if (mIcon != null) json.addProperty("icon", mIcon);
        if (mAddressDetails != null) json.add("addressDetails", mAddressDetails.getAsJsonObject());
        return json;
    }

    /**
     * Получить цвет метки в формате строки
     *
     * @return Строка
     */
    public String getColor()
    {
        return mColor;
    }

    /**
     * Получить цвет метки в формате целого числа
     * @return Цвет
     */
    @ColorInt
    public int getColorAsColor()
    {
        // Null or empty falls back to black here, unlike getColorSafe, which falls back to
        // INIT_COLOR. Any other string goes to Color.parseColor, which accepts forms such as
        // "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for text it cannot parse.
        if (mColor == null || mColor.length() == 0) return Color.BLACK;
        return Color.parseColor(mColor);
    }

    /**
     * Получить цвет метки в формате текста
     * @return Цвет
     */
    public String getColorSafe()
    {
        // Null and empty both map to INIT_COLOR, and any other value is returned as is, without
        // checking that it parses.
        if (mColor == null) return INIT_COLOR;
        if (mColor.length() == 0) return INIT_COLOR;
        return mColor;
    }

    /**
     * Получить тип иконки
     *
     * @return Тип иконки
     */
    @Nullable
    public String getIcon()
    {
        return mIcon;
    }

    /**
     * Получить символ иконки в шрифте
     * @return Символ иконки
     */
    @NonNull
    public String getIconText()
    {
        // Null, empty and unknown names all map to the check glyph. Example: "ic_work" resolves to
        // its constant and that glyph, while "ic_car" makes valueOf throw
        // IllegalArgumentException, which is caught and answered with the check glyph.
        if (mIcon == null || mIcon.length() == 0) return ICON_CONVERTER.get(Icons.icons_check);
        try
        {
            Icons icon = Icons.valueOf(mIcon);
            return ICON_CONVERTER.get(icon);
        } catch (IllegalArgumentException ignore)
        {
            return ICON_CONVERTER.get(Icons.icons_check);
        }
    }

    /**
     * Каскадное сохранение объекта
     */
    public void saveCascade()
    {
        if (mAddressDetails != null) mAddressDetails.saveCascade();
        save();
    }

    /**
     * Установить адрес объекта
     *
     * @param address Адрес
     */
    public void setAddressDetails(Address address)
    {
        mAddressDetails = address;
    }

    /**
     * Установить цвет метки в формате строки
     *
     * @param color Строка
     */
    public void setColor(String color)
    {
        mColor = color;
    }

    /**
     * Установить тип иконки
     *
     * @param value Тип иконки
     */
    public void setIcon(Icons value)
    {
        // Stores the constant's name, the same form that getIconText parses back with valueOf;
        // value must be non-null because name() is called on it.
        mIcon = value.name();
    }

    /**
     * Обновить данные
     *
     * @param attributes Другой объект данных
     * @return true - данные были обновлены
     */
    public boolean update(Attributes attributes)
    {
        boolean isUpdated = false;

        // Null-aware comparisons let a change to or from null count as an update.
        if (mAddress == null ? attributes.mAddress != null : !mAddress.equals(attributes.mAddress))
        {
            mAddress = attributes.mAddress;
            isUpdated = true;
        }
        if (mIcon == null ? attributes.mIcon != null : !mIcon.equals(attributes.mIcon))
        {
            mIcon = attributes.mIcon;
            isUpdated = true;
        }
        if (mColor == null ? attributes.mColor != null : !mColor.equals(attributes.mColor))
        {
            mColor = attributes.mColor;
            isUpdated = true;
        }
        // The Address child follows three cases. It is adopted by reference and saved when only
        // the other object has one. It is deleted with its children when only this one has one.
        // Otherwise it merges through its own update. Example: this has none and the other has
        // one, so it is taken over and saved, and the method returns true.
        if (mAddressDetails == null)
        {
            if (attributes.mAddressDetails != null)
            {
                mAddressDetails = attributes.mAddressDetails;
                mAddressDetails.saveCascade();
                isUpdated = true;
            }
        } else
        {
            if (attributes.mAddressDetails == null)
            {
                mAddressDetails.deleteCascade();
                mAddressDetails = null;
                isUpdated = true;
            } else
            {
                if (mAddressDetails.update(attributes.mAddressDetails)) isUpdated = true;
            }
        }
        // The row is saved only when something changed, and the return value reports that, so a
        // parent such as Poi.update can decide whether to save itself.
        if (isUpdated) save();
        return isUpdated;
    }
}
