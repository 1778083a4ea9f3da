/*
 * Keeps an in-memory cache of Notification records that mirrors the stored rows, and keeps it in
 * step with the notification API. The constructor fills the cache from storage. updatingAll and
 * updatingByDate fetch remote lists and merge them into the cache under the lock from
 * BasicCollection; they save new rows and post the Notifications class on the EventBus when
 * something changed. actionRead reports items as read and marks them RECEIVED locally. The getBy
 * methods build new filtered lists from the cache under the same lock, and mUpdatedDates records
 * which days updatingByDate has already loaded until onClear resets it.
 */
package ru.telvolin.search.data.repositories.notifiactions;

import android.text.TextUtils;
import android.util.Pair;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.telvolin.search.data.models.notification.Notification;
import ru.telvolin.search.data.models.notification.UserNotificationStatusEnum;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.DateTimeUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.BadResponse;
import ru.telvolin.search.presentation.utils.ExceptionUtil.Disactivated;

public class Notifications extends BasicCollection {

    /**
     * Equals 3600000, which fits in an int; it is the divisor that turns the time zone's raw
     * offset into whole hours.
     */
    private static final int MILLISECONDS_IN_ONE_HOUR = (int) TimeUnit.HOURS.toMillis(1);
    /**
     * Threshold compared against getLastUpdateTime() in updatingAll; a non-forced call below it
     * returns false without a request.
     */
    private static final int UPDATE_TIME_INTERVAL = 5;
    // Кеш уведомлений
    private final List<Notification> mNotifications = new ArrayList<>();
    // Даты, за которые обновили уведомления.
    private final ArrayList<Date> mUpdatedDates = new ArrayList<>();

    public Notifications(LocalData localData,
                         MtsRegisteredClient mtsRegisteredClient) {
        super(localData, mtsRegisteredClient);

        // Loads every stored Notification row so the cache starts in step with storage; the null
        // check keeps a missing result away from addAll.
        List<Notification> notifications = new Select().from(Notification.class).execute();
        if (null != notifications) {
            mNotifications.addAll(notifications);
        }
    }

    /** Получение объекта из кеша по id
     * @param notificationId сервисный id уведомления
     * @return найденный уведомление, если такое имеется в кеше, иначе - null
     */
    private Notification getById(String notificationId) {
        // Linear scan that returns the first entry with a matching id. The updating methods call
        // this while already holding the same lock; Java monitors are reentrant, so the nested
        // synchronized does not block.
        synchronized (getMLock()) {
        for (int i = 0; i < mNotifications.size(); i++) {
            Notification curNotification = mNotifications.get(i);
            if (curNotification.getNotificationId().equals(notificationId)) {
                return curNotification;
            }
        }
        }

        return null;
    }


    /** Пометить уведомления, как прочитанные
     * @param notifications массив прочитанных уведомлений
     * @return observable поток, говорящий о факте завершения операции
     */
    public Observable<Boolean> actionRead(final ArrayList<Notification> notifications) {
        // Ids are collected in list order; an empty list still sends an empty array.
        JsonArray activeIds = new JsonArray();
        for (Notification notice : notifications) {
            activeIds.add(notice.getNotificationId());
        }

        return getMMtsRegisteredClient().notificationApi.postNotificationsActionsRead(activeIds)
            // Преобразуем код выполения в true или ошибку, если код ошибки
            .map(response -> {
                int code = response.code();
                // Both 200 and 204 count as success; any other code becomes a BadResponse error,
                // so the local status change and the event below are skipped.
                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_NO_CONTENT) {
                    // Локально обновляем статус уведомлений
                    for (Notification curNotification : notifications) {
                        // Changes the passed objects themselves; if they are the cached instances,
                        // the cache sees RECEIVED without a reload.
                        curNotification.setUserNotificationStatus(UserNotificationStatusEnum.RECEIVED);
                        curNotification.saveCascade();
                    }
                    return true;
                } else {
                    throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, response);
                }
            })
            // Оповестить всех подписантов, что уведомления обновились
            .map((data) -> {
                // The Notifications class object itself is the posted event, and it is reached
                // only after a successful response.
                EventBus.getDefault().post(Notifications.class);
                return data;
            });
    }

    public ArrayList<Notification> getByDate(Date date) {
        ArrayList<Notification> filteredNofications = new ArrayList<>();
        synchronized (getMLock()) {
        for (int i = 0; i < mNotifications.size(); i++) {
            Notification curNotification = mNotifications.get(i);
            // Matches by calendar day through DateTimeUtil.isSameDay, so the time of day in the
            // argument does not matter; the result is a new list, and changing it leaves the cache
            // untouched.
            if (DateTimeUtil.isSameDay(curNotification.getCreated(), date)) {
                filteredNofications.add(curNotification);
            }
        }
        }
        return filteredNofications;
    }

    public ArrayList<Notification> getByStatus(UserNotificationStatusEnum status) {
        ArrayList<Notification> filteredNofications = new ArrayList<>();
        synchronized (getMLock()) {
        for (int i = 0; i < mNotifications.size(); i++) {
            Notification notification = mNotifications.get(i);
            // Compares with the enum value and keeps cache order in the result.
            if (notification.getUserNotificationStatus().equals(status)) {
                filteredNofications.add(notification);
            }
        }
        }
        return filteredNofications;
    }

    public ArrayList<Notification> getByStatusAndUserId(UserNotificationStatusEnum status, String userId) {
        ArrayList<Notification> filteredNofications = new ArrayList<>();
        synchronized (getMLock()) {
        for (int i = 0; i < mNotifications.size(); i++) {
            Notification notification = mNotifications.get(i);
            // Both the status and the user id must match; entries of other users with the same
            // status are left out.
            if (notification.getUserNotificationStatus().equals(status) &&
                    notification.getUserId().equals(userId)) {
                filteredNofications.add(notification);
            }
        }
        }
        return filteredNofications;
    }

    @Override
    public void onClear() {
        // Forgetting the loaded days makes the next non-forced updatingByDate fetch them again
        // instead of returning false.
        mUpdatedDates.clear();
        for (Notification item : mNotifications) {
            // Each stored row is deleted before the in-memory list is emptied, so a later
            // instance's constructor will not reload them.
            item.deleteCascade();
        }
        mNotifications.clear();
    }

    /**
     * Подписать наблюдателей на уведомления (сервис подписки в приложение не входит: подписка считается выполненной)
     */
    public Observable<Boolean> subscribeNotificationWatchers(String accessToken, String moduleShareData) {
        // Completes at once with true, ignores both arguments and makes no request.
        return Observable.just(true);
    }

    /**
     * Обновить пользовательские уведомления в статусах CREATED и DELIVERED (без ограниения по дате).
     *
     * @param forcibly флаг принудительного обновления.
     *
     * @return Observable & Boolean (true - кеш уведомлений изменился).
     */
    public Observable<Boolean> updatingAll(boolean forcibly) {
        // Example: with forcibly false and getLastUpdateTime() returning 3, 3 < 5, so the call
        // returns false at once; with forcibly true the call goes on to the token check.
        boolean recentlyUpdated = !forcibly && getLastUpdateTime() < UPDATE_TIME_INTERVAL;
        // With no stored token no request is made, and the caller gets false as if nothing
        // changed.
        boolean needFakeUpdate = TextUtils.isEmpty(getMLocalData().getToken());

        if (recentlyUpdated || needFakeUpdate) {
            return Observable.just(false);
        }

        return getMMtsRegisteredClient().notificationApi.getNotifications("100",
                UserNotificationStatusEnum.CREATED.name(), UserNotificationStatusEnum.DELIVERED.name())
            .map((remoteData) -> {
                boolean notificationsUpdated = false;
                synchronized (getMLock()) {
                    // Checked inside the lock before any change, so a deactivated account leaves
                    // the cache untouched and the stream fails with Disactivated.
                    if (!getMLocalData().isActivated()) {
                        throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
                    }

                    // Обновление существующих уведомлений и создание новых
                    ArrayList<Notification> newNotifications = new ArrayList<>();
                    // Unknown ids are collected first and added after the loop; entries found only
                    // in the cache are kept, since this method deletes nothing.
                    for (Notification matchNotification : remoteData) {
                        Notification notification = getById(matchNotification.getNotificationId());
                        if (null == notification) {
                            newNotifications.add(matchNotification);
                            notificationsUpdated = true;
                        } else if (notification.update(matchNotification)) {
                            notificationsUpdated = true;
                        }
                    }

                    for (Notification notification : newNotifications) {
                        notification.saveCascade();
                        mNotifications.add(notification);
                    }
                }

                return notificationsUpdated;
            })
            .map((data) -> {
                if (data) {
                    EventBus.getDefault().post(Notifications.class);
                }
                // Reached only when the fetch and merge succeeded, so a failed attempt does not
                // move the last update time.
                setLastUpdateTime();

                return data;
            });
    }

    /**
     * Обновить все уведомления, из указанного интервала дат.
     * Без принудительного обновления даты, за которые данные уже обновлены, пропускаются.
     *
     * @param forcibly флаг принудительного обновления.
     * @param from     дата начала интервала.
     * @param to       дата конца интервала.
     *
     * @return Observable & Boolean (true - кеш уведомлений изменился).
     */
    public Observable<Boolean> updatingByDate(boolean forcibly, Date from, Date to) {
        // The range is widened to whole days before any check, so stored dates and comparisons
        // work on day bounds.
        Date validFrom = DateTimeUtil.getStartOfDay(from);
        Date validTo = DateTimeUtil.getEndOfDay(to);

        if (!forcibly) {
            // Проверка данных на повтор.
            while (!DateTimeUtil.isSameDay(validFrom, validTo)) {

                if (mUpdatedDates.contains(validFrom)) {
                    validFrom = DateTimeUtil.addDays(validFrom, 1);
                    continue;
                }

                if (mUpdatedDates.contains(validTo)) {
                    validTo = DateTimeUtil.addDays(validTo, -1);
                    continue;
                }
                break;
            }
        }

        // Only a range reduced to a single recorded day is skipped without a request.
        if (!forcibly && DateTimeUtil.isSameDay(validFrom, validTo) && mUpdatedDates.contains(validFrom)) {
            return Observable.just(false);
        }

        // The interval is wrapped in a Pair, and the flatMap result selector Pair::new joins it
        // with the fetched list, so later steps read the bounds from data.first and the list from
        // data.second.
        return Observable
            .just(new Pair<>(validFrom, validTo))
            // Получение списка уведомлений
            .flatMap(
                (data) -> {
                    // Shifts both bounds by minus the zone's raw offset in whole hours, leaving
                    // daylight saving out. Example: at +3 hours the raw offset is 10800000, which
                    // gives -3, so a local 00:00 becomes 21:00 of the previous day. Integer
                    // division truncates, so +5:30 gives -5.
                    int utcHoursOffset = -1 * Calendar.getInstance().getTimeZone().getRawOffset() / MILLISECONDS_IN_ONE_HOUR; // По GMT Time Zone
                    Calendar fromCalendar = Calendar.getInstance();
                    fromCalendar.setTime(data.first);
                    fromCalendar.add(Calendar.HOUR, utcHoursOffset);
                    Calendar toCalendar = Calendar.getInstance();
                    toCalendar.setTime(data.second);
                    toCalendar.add(Calendar.HOUR, utcHoursOffset);
                    String fromUTC = DateTimeUtil.toFormatWithMilliseconds(fromCalendar.getTime());
                    String toUTC = DateTimeUtil.toFormatWithMilliseconds(toCalendar.getTime());
                    return getMMtsRegisteredClient().notificationApi.getNotifications(fromUTC, toUTC);
                }, Pair::new)
            // Локальное обновление данных
            .map((data) -> {
                Date intervalFrom = data.first.first;
                Date intervalTo = data.first.second;

                boolean changed = false;
                synchronized (Notifications.this.getMLock()) {
                    if (!getMLocalData().isActivated()) {
                        throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
                    }

                    // Обновляем кеш в диапазоне
                    for (int i = (mNotifications.size() - 1); i != -1; i--) {
                        Notification cached = mNotifications.get(i);
                        if (cached.getCreated().after(intervalFrom) && cached.getCreated().before(intervalTo)) {
                            boolean isUsed = false;
                            // Поиск возможного замещения удаленного из диапазона уведомления
                            for (Notification notice : data.second) {
                                if (notice.getNotificationId().equals(cached.getNotificationId())) {
                                    isUsed = true;
                                    break;
                                }
                            }

                            if (!isUsed) {
                                cached.deleteCascade();
                                changed = true;
                                mNotifications.remove(i);
                            }
                        }
                    }

                    // Обновление существующих уведомлений и создание новых
                    ArrayList<Notification> newNotifications = new ArrayList<>();
                    // Same merge as in updatingAll, run after the deletions so removed entries are
                    // not matched.
                    for (Notification matchNotification : data.second) {
                        Notification notification = getById(matchNotification.getNotificationId());
                        if (null == notification) {
                            newNotifications.add(matchNotification);
                            changed = true;
                        } else if (notification.update(matchNotification)) {
                            changed = true;
                        }
                    }

                    for (Notification notification : newNotifications) {
                        notification.saveCascade();
                        mNotifications.add(notification);
                    }

                    // Заполнение интервала дат, за которые были обновлены данные.
                    mUpdatedDates.add(intervalFrom);
                    // Records each day of the interval by its start. Example: Monday 00:00 to
                    // Wednesday 23:59:59.999 adds Monday, Tuesday and Wednesday, so a later
                    // non-forced call for just one of those days returns false without a request.
                    while (!DateTimeUtil.isSameDay(intervalFrom, intervalTo)) {
                        intervalFrom = DateTimeUtil.addDays(intervalFrom, 1);
                        mUpdatedDates.add(intervalFrom);
                    }
                }

                return changed;
            })
            // Сообщаем о завершении операции обновления данных
            .map((data) -> {
                if (data) {
                    // Posted only when the cache changed; an unchanged fetch still records its
                    // days above.
                    EventBus.getDefault().post(Notifications.class);
                }
                return data;
            });
    }

    /** Получение новостей из указанного диапазона дат
     * @param startDate начальная дата
     * @param endDate конечная дата
     * @return список найденных уведомлений
     */
    public ArrayList<Notification> getByDate(Date startDate, Date endDate) {
        ArrayList<Notification> filteredNofications = new ArrayList<>();
        synchronized (getMLock()) {
        for (int i = 0; i < mNotifications.size(); i++) {
            Notification curNotification = mNotifications.get(i);
            // Both bounds are exclusive here, unlike getByDate(Date), which matches the whole
            // calendar day.
            if (curNotification.getCreated().after(startDate) && curNotification.getCreated().before(endDate)) {
                filteredNofications.add(curNotification);
            }
        }
        }
        return filteredNofications;
    }
}
