package ru.telvolin.search.data.models.notification;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import ru.telvolin.search.R;
import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.rule.RuleTypeEnum;
import ru.telvolin.search.data.repositories.pois.Geozones;
import ru.telvolin.search.presentation.utils.DateTimeUtil;

@Table(name = "Notifications")
public class Notification extends Model {
    /** Уникальный идентификатор  нотификации в БД */
    @Column(name = "notificationId")
    @SerializedName("notificationId")
    @Expose
    private String mNotificationId = null;

    /** Уникальный идентификатор пользователя */
    @Column(name = "contactId")
    @SerializedName("contactId")
    @Expose
    private String mUserId = null;

    /** Уникальный идентификатор геозоны  */
    @Column(name = "geozoneId")
    @SerializedName("geofenceId")
    @Expose
    private String mGeozoneId = null;

    /** Установка прочтения нотификации */
    @Column(name = "userNotificationStatus")
    @SerializedName("userNotificationStatus")
    @Expose
    private UserNotificationStatusEnum mUserNotificationStatus = null;

    /** Тип правила*/
    @Column(name = "ruleType")
    @SerializedName("ruleType")
    @Expose
    private RuleTypeEnum mRuleType = null;

    /** Дата и время создания нотификации */
    @Column(name = "created")
    @SerializedName("created")
    @Expose
    private Date mCreated = null;

    /** Координаты местоположения пользователя */
    @Column(name = "latitude")
    @SerializedName("latitude")
    @Expose
    private Double mLatitude = null;
    @Column(name = "longitude")
    @SerializedName("longitude")
    @Expose
    private Double mLongitude = null;

    /**
     * Удалить нотификацию
     */
    public void deleteCascade() {
        this.delete();
    }

    /**
     * Получить дату и время создания нотификации
     * @return returnCreated Дата и время создания нотификации
     */
    public Date getCreated() {
        return ( mCreated);
    }

    /**
     * Получить уникальный идентификатор геозоны
     * @return returnGeozoneId Уникальный идентификатор геозоны
     */
    public String getGeozoneId() {
        return ( mGeozoneId);
    }

    /**
     * Получить уникальный идентификатор нотификации в БД
     * @return returnNotificationId Уникальный идентификатор нотификации в БД
     */
    public String getNotificationId() {
        return ( mNotificationId);
    }

    /**
     * Получить тип нотификации
     * @return returnRuleType Типа нотификации
     */
    public RuleTypeEnum getRuleType() {
        return(mRuleType);
    }

    /**
     * Получить форматированное время создания нотификации
     * @return returnTime Форматированное время создания нотификации
     */
    public String getTime() {
        return DateTimeUtil.toFormatHoursMinutes(mCreated);
    }

    /**
     * Получить иконку нотификации
     * @return returnTypeIcon Иконка нотификации
     */
    public int getTypeIcon() {
        switch (mRuleType) {
            case ZONE_IN:
                return R.drawable.ic_in_geo;
            case ZONE_OUT:
                return R.drawable.ic_out_geo;
        }
        return 0;
    }

    /**
     * Получить локализованное описание нотификации
     * @param delegate делегат источник локализации
     * @param currentGeozones менеджер геозон
     * @return returnTitle Локализованное описание нотификации
     */
    public String getTypeText(Context delegate, Geozones currentGeozones) {
        Poi geozone = currentGeozones.getById(mGeozoneId);
        switch (mRuleType) {
            case ZONE_IN:
                return delegate.getString(R.string.notifications_geozone_in, geozone != null ? geozone.getName() : "");
            case ZONE_OUT:
                return delegate.getString(R.string.notifications_geozone_out, geozone != null ? geozone.getName() : "");
        }

        return "";
    }

    /**
     * Получить уникальный идентификатор пользователя
     * @return returnGetUserId Уникальный идентификатор пользователя
     */
    public String getUserId() {
        return ( mUserId);
    }

    /**
     * Получить установку прочтения нотификации
     * @return returnSetUserNotificationStatus Статус прочтения нотификации
     */
    public UserNotificationStatusEnum getUserNotificationStatus() {
        return(mUserNotificationStatus);
    }

    /**
     * Сохранить нотификацию
     */
    public void saveCascade() {
        this.save();
    }

    /**
     * Установить установку прочтения нотификации
     * @param status Статус прочтения нотификации
     */
    public void setUserNotificationStatus(UserNotificationStatusEnum status) {
        mUserNotificationStatus = status;
    }

    /**
     * Обновить нотификацию
     * @param with Новая версия нотификации
     * @return returnUpdate Результат обновления
     */
    public boolean update(Notification with) {
        boolean isModified = false;
        if(( mUserId == null) ? ( with.mUserId != null) : !mUserId.equals( with.mUserId)) {
            isModified = true;
            mUserId = with.mUserId;
        }
        if(( mGeozoneId == null) ? ( with.mGeozoneId != null) : !mGeozoneId.equals( with.mGeozoneId)) {
            isModified = true;
            mGeozoneId = with.mGeozoneId;
        }
        if(( mUserNotificationStatus == null) ? ( with.mUserNotificationStatus != null) : !mUserNotificationStatus.equals( with.mUserNotificationStatus)) {
            isModified = true;
            mUserNotificationStatus = with.mUserNotificationStatus;
        }
        if(( mRuleType == null) ? (with.mRuleType != null) : !mRuleType.equals( with.mRuleType)) {
            isModified = true;
            mRuleType = with.mRuleType;
        }
        if(( mCreated == null) ? ( with.mCreated != null) : !mCreated.equals( with.mCreated)) {
            isModified = true;
            mCreated = with.mCreated;
        }
        if(( mLatitude == null) ? ( with.mLatitude != null) : !mLatitude.equals( with.mLatitude)) {
            isModified = true;
            mLatitude = with.mLatitude;
        }
        if(( mLongitude == null) ? ( with.mLongitude != null) : !mLongitude.equals( with.mLongitude)) {
            isModified = true;
            mLongitude = with.mLongitude;
        }
        if (isModified)
            this.save();
        return(isModified);
    }
}
