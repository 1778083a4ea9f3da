package ru.telvolin.search.data.models.person;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.telvolin.search.data.models.rule.schedule.Schedule;
import ru.telvolin.search.data.models.rule.schedule.interval.Interval;

@Table(name = "Person")
public class Person extends Model {
    /** логин, по которому будет определяться владелец объекта */
    @Column(name = "owner")
    @SerializedName("owner")
    @Expose
    private String mOwner = null;

    /** номер телефона*/
    @Column(name = "msisdn")
    @SerializedName("msisdn")
    @Expose
    private String mMsisdn = null;

    /** адрес э.п. */
    @Column(name = "email")
    @SerializedName("email")
    @Expose
    private String mEmail = null;

    /** список номеров телефонов, на которые приложение должно звонить в случае необходимости отправить SOS вызов */
    @Column(name = "sosMsisdns")
    @SerializedName("sosMsisdns")
    @Expose
    private HashSet<String> mSosMsisdns = null;

    /** расписание проверки местоположения устройства */
    @SerializedName("notificationSchedules")
    @Expose
    private List<Schedule> mNotificationSchedules = null;

    /** способ оповещения о сработавшем правиле */
    @Column(name = "notificationTransport")
    @SerializedName("notificationTransport")
    @Expose
    private NotificationTransportEnum mNotificationTransport = null;

    /** дата и время создания */
    @Column(name = "created")
    @SerializedName("created")
    @Expose
    private String mCreated = null;

    /** уникальный идентификатор объекта */
    @Column(name = "personId")
    @SerializedName("id")
    @Expose
    private String mPersonId = null;

    /** имя */
    @Column(name = "name")
    @SerializedName("name")
    @Expose
    private String mName = null;

    /**
     * Создать копию информации о доступа к отслеживаемому абоненту
     * @return returnCopy Копия информации о доступа к отслеживаемому абоненту
     */
    public Person copy() {
        Person copy = new Person();
        copy.mOwner = mOwner;
        copy.mMsisdn = mMsisdn;
        copy.mEmail = mEmail;
        if (mSosMsisdns == null)
            copy.mSosMsisdns = null;
        else
        {
            copy.mSosMsisdns = new HashSet<>( );
            copy.mSosMsisdns.addAll( mSosMsisdns);
        }
        copy.mNotificationTransport = mNotificationTransport;
        copy.mCreated = mCreated;
        copy.mPersonId = mPersonId;
        copy.mName = mName;
        copy.mNotificationSchedules = new ArrayList<>( );
        if (mNotificationSchedules != null)
        for (Schedule schedule : mNotificationSchedules) {
            Schedule scheduleCopy = schedule.copy();
            copy.mNotificationSchedules.add( scheduleCopy);
        }
        return(copy);
    }

    /**
     * Добавить номер телефона для оповещения о SOS-вызове
     * @param msisdn Номер телефона для оповещения о SOS-вызове
     */
    public void addSosMsisdn(String msisdn) {
        if (mSosMsisdns == null)
            mSosMsisdns = new HashSet<String>();
        mSosMsisdns.add( msisdn);
    }

    /**
     * Удалить информацию о доступе к отслеживаемому абоненту
     */
    public void deleteCascade() {
        delete();
    }

    /**
     * Получить JSON объект по доступам к данным отслеживаемого абонента
     * @return returnJsonObject JSON объект по доступам к данным отслеживаемого абонента
     */
    public JsonObject getAsJsonObject() {
        JsonObject jsonObject = new JsonObject( );
        jsonObject.addProperty( "owner", mOwner);
        jsonObject.addProperty( "msisdn", mMsisdn);
        jsonObject.addProperty( "email", mEmail);
        JsonArray sosMsisdnsJsonArray = new JsonArray();
        if (mSosMsisdns != null)
            for (String sosMsisdn : mSosMsisdns) {
                sosMsisdnsJsonArray.add(sosMsisdn);
            }
        jsonObject.add("sosMsisdns", sosMsisdnsJsonArray);
        JsonArray notificationSchedulesJsonArray = new JsonArray();
        if (mNotificationSchedules != null)
        for (Schedule notificationSchedule : mNotificationSchedules) {
            JsonObject notificationScheduleJsonObject = notificationSchedule.getAsJsonObject();
            notificationSchedulesJsonArray.add(notificationScheduleJsonObject);
        }
        jsonObject.add("notificationSchedules", notificationSchedulesJsonArray);
        if (mNotificationTransport != null)
            jsonObject.addProperty( "notificationTransport", mNotificationTransport.name());
        jsonObject.addProperty("created", mCreated);
        jsonObject.addProperty( "id", mPersonId);
        jsonObject.addProperty( "name", mName);
        return(jsonObject);
    }

    /**
     * Получить номер телефона владельца информации о доступе
     * @return returnMsisdn Номер телефона владельца информации о доступе
     */
    public String getMsisdn() {
        return (mMsisdn);
    }

    /**
     * Получить расписание проверки местоположения устройств
     * @return returnNotificationSchedules Список расписаний проверок местоположения устройства
     */
    public List<Schedule> getNotificationSchedules() {
        return(mNotificationSchedules);
    }

    /**
     * Получить способ оповещения о сработавших правилах
     * @return returnNotificationTransport Способ оповещения о сработавших правилах
     */
    public NotificationTransportEnum getNotificationTransport() {
        return(mNotificationTransport);
    }

    /**
     * Получить уникальный идентификатор копии информации о доступе к отслеживаемому абоненту
     * @return returnPersonId Уникальный идентификатор копии информации о доступе к отслеживаемому абоненту
     */
    public String getPersonId() {
        return ( mPersonId);
    }

    /**
     * Получить список номеров телефонов владельца информации о доступе, которые необходимо оповестить в случае SOS-вызова
     * @return returnSosMsisdns Список номеров телефонов владельца информации о доступе, которые необходимо оповестить в случае SOS-вызова
     */
    public ArrayList<String> getSosMsisdns() {
        if (mSosMsisdns != null)
            return(new ArrayList<String>(mSosMsisdns));
        return (new ArrayList<String>( ));
    }

    /**
     * Удалить номер телефона для оповещения о SOS-вызове
     * @param msisdn Номер телефона для оповещения о SOS-вызове
     */
    public void removeSosMsisdn(String msisdn) {
        mSosMsisdns.remove( msisdn);
    }

    /**
     * Сохранить информацию о доступе к отслеживаемому абоненту
     */
    public void saveCascade() {
        if (mSosMsisdns == null)
            mSosMsisdns = new HashSet<String>();
        if (mNotificationSchedules != null)
        for (Schedule schedule : mNotificationSchedules) {
            schedule.setPersonId(mPersonId);
            schedule.saveCascade();
        }
        save();
    }

    public void setIntervals(List<Interval> intervals) {
        if (mNotificationSchedules == null) return;
        for (Schedule schedule : mNotificationSchedules) schedule.setIntervals(intervals);
    }

    public void setNotificationSchedules(List<Schedule> schedules) {
        mNotificationSchedules = schedules;
    }

    public void setNotificationTransport(NotificationTransportEnum transport) {
        mNotificationTransport = transport;
    }

    /**
     * Обновление информации о доступе к отслеживаемому абоненту
     * @param updateWith Информация о доступе к отслеживаемому абоненту
     * @return returnUpdate Результат обновления
     */
    public boolean update(Person updateWith) {
        boolean isModified = false;
        if(( mOwner == null) ? ( updateWith.mOwner != null) : !mOwner.equals( updateWith.mOwner)) {
            isModified = true;
            mOwner = updateWith.mOwner;
        }
        if(( mMsisdn == null) ? ( updateWith.mMsisdn != null) : !mMsisdn.equals( updateWith.mMsisdn)) {
            isModified = true;
            mMsisdn = updateWith.mMsisdn;
        }
        if(( mEmail == null) ? ( updateWith.mEmail != null) : !mEmail.equals( updateWith.mEmail)) {
            isModified = true;
            mEmail = updateWith.mEmail;
        }
        if (mSosMsisdns == null) {
            if (updateWith.mSosMsisdns != null) {
                isModified = true;
                mSosMsisdns = updateWith.mSosMsisdns;
            }
        }
        else
        {
            Set<String> currentSosMsisdns = mSosMsisdns;
            Set<String> updateSosMsisdns = updateWith.mSosMsisdns;
            boolean isModifiedSosMsisdns = (currentSosMsisdns == null) || (updateSosMsisdns == null) || (currentSosMsisdns.size() != updateSosMsisdns.size());
            if (!isModifiedSosMsisdns)
                isModifiedSosMsisdns = !currentSosMsisdns.containsAll( updateSosMsisdns);
            if(isModifiedSosMsisdns) {
                isModified = true;
                mSosMsisdns = updateWith.mSosMsisdns;
            }
        }
        if (mSosMsisdns == null) {
            isModified = true;
            mSosMsisdns = new HashSet<String>();
        }
        if(( mPersonId == null) ? ( updateWith.mPersonId != null) : !mPersonId.equals( updateWith.mPersonId)) {
            isModified = true;
            mPersonId = updateWith.mPersonId;
        }
        if(( mName == null) ? ( updateWith.mName != null) : !mName.equals( updateWith.mName)) {
            isModified = true;
            mName = updateWith.mName;
        }
        if(( mNotificationTransport == null) ? (updateWith.mNotificationTransport != null) : !mNotificationTransport.equals( updateWith.mNotificationTransport)) {
            isModified = true;
            mNotificationTransport = updateWith.mNotificationTransport;
        }
        if (mNotificationSchedules == null) {
            if (updateWith.mNotificationSchedules != null) {
                mNotificationSchedules = updateWith.mNotificationSchedules;
                for (Schedule schedule : mNotificationSchedules) {
                    schedule.setPersonId(mPersonId);
                    schedule.saveCascade();
                }
                isModified = true;
            }
        }
        else
        {
            if (updateWith.mNotificationSchedules == null) {
                for (Schedule schedule : mNotificationSchedules) {
                    schedule.deleteCascade();
                }
                mNotificationSchedules.clear( );
                isModified = true;
            }
            else {
                for (int i = 0; i < mNotificationSchedules.size(); i++) {
                    if (i < updateWith.mNotificationSchedules.size()) {
                        if (mNotificationSchedules.get(i).update(updateWith.mNotificationSchedules.get(i)))
                            isModified = true;
                    }
                    else
                    {
                        mNotificationSchedules.get(i).deleteCascade();
                        mNotificationSchedules.set(i, null);
                        isModified = true;
                    }
                }
                for (int i = mNotificationSchedules.size() - 1; i != -1; i--) {
                    if (mNotificationSchedules.get(i) == null)
                        mNotificationSchedules.remove( i);
                }
                for (int i = mNotificationSchedules.size(); i < updateWith.mNotificationSchedules.size(); i++) {
                    mNotificationSchedules.add(updateWith.mNotificationSchedules.get(i));
                    mNotificationSchedules.get(i).setPersonId( mPersonId);
                    mNotificationSchedules.get(i).saveCascade();
                    isModified = true;
                }
            }
        }
        if (isModified)
            this.save();
        return (isModified);
    }
}
