/*
 * Caches call and SMS records for one contact, filled one day at a time from the local
 * ActiveAndroid table and from the server. updating first resets the cache when the contact
 * changes. On the io scheduler it then adds that day's stored rows once, fetches the day from the
 * server, and merges by call id, persisting records not yet cached. getAllCallsByDate and
 * getAllSmsesByDate filter the merged cache by isCall and calendar day and return the results
 * newest first. Two lists of server-formatted date strings record which days each source has
 * already supplied.
 */
package ru.telvolin.search.data.repositories.calldetails;

import com.activeandroid.query.Select;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import ru.telvolin.search.data.models.calldetail.CallDetail;
import ru.telvolin.search.data.models.contactinfo.ContactInfo;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.utils.DateTimeUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

public class CallDetails extends BasicCollection
{

    /**
     * Holds records of the current contact only, across every day loaded so far; changes to it are
     * made under the lock.
     */
    private final List<CallDetail> mCallDetails = new ArrayList<>();
    /**
     * Days whose server fetch completed for mLastUpdatingUserId, keyed by
     * DateTimeUtil.toFormatDateServer.
     */
    private final ArrayList<String> mLoadedFromServerDates = new ArrayList<>();
    /**
     * Days already read from the local table, so stored rows are added once per day even when the
     * following server fetch fails and is retried.
     */
    private final ArrayList<String> mLoadedFromDeviceDates = new ArrayList<>();
    /**
     * The contact the cache belongs to. Null forces the next updating call to reset the cache.
     */
    private String mLastUpdatingUserId = null;

    public CallDetails(LocalData localData, MtsRegisteredClient client)
    {
        super(localData, client);
    }

    /**
     * Filters records with isCall true on the same day as date, then sorts by call time in
     * descending order by negating compareTo, e.g. 09:00 and 14:30 become 14:30, 09:00. The lock
     * covers only the scan; the sort works on the private result list.
     */
    public ArrayList<CallDetail> getAllCallsByDate(Date date)
    {
        ArrayList<CallDetail> callDetails = new ArrayList<>();
        synchronized (getMLock())
        {

        for (int i = 0; i < mCallDetails.size(); i++)
        {
            CallDetail callDetail = mCallDetails.get(i);
            if (callDetail.isCall())
            {
                if (DateTimeUtil.isSameDay(callDetail.getCallTime(), date))
                {
                    callDetails.add(callDetail);
                }
            }

        }
        }

        Collections.sort(callDetails, (o1, o2) ->
        {
            CallDetail c1 = o1;
            CallDetail c2 = o2;
            return c1.getCallTime().compareTo(c2.getCallTime()) * -1;
        });
        return callDetails;
    }

    /**
     * Same as getAllCallsByDate but keeps records where isCall is false.
     */
    public ArrayList<CallDetail> getAllSmsesByDate(Date date)
    {
        ArrayList<CallDetail> smses = new ArrayList<>();
        synchronized (getMLock())
        {
        for (int i = 0; i < mCallDetails.size(); i++)
        {
            CallDetail callDetail = mCallDetails.get(i);
            if (!callDetail.isCall())
            {
                if (DateTimeUtil.isSameDay(callDetail.getCallTime(), date))
                {
                    smses.add(callDetail);
                }
            }
        }
        }

        Collections.sort(smses, (o1, o2) ->
        {
            CallDetail c1 = o1;
            CallDetail c2 = o2;
            return c1.getCallTime().compareTo(c2.getCallTime()) * -1;
        });
        return smses;
    }


    /**
     * True only once a server fetch for that day finished for the current contact; a device-only
     * load does not count.
     */
    public boolean isLoadedFromServer(Date date)
    {
        String dateString = DateTimeUtil.toFormatDateServer(date);
        return mLoadedFromServerDates.contains(dateString);
    }

    /**
     * Resets all in-memory state and then cascades deletion over the stored CallDetail rows.
     */
    @Override
    public void onClear()
    {
        mLastUpdatingUserId = null;
        mLoadedFromServerDates.clear();
        mLoadedFromDeviceDates.clear();
        mCallDetails.clear();
        // The query has no where clause, so rows of every contact are deleted, not just the
        // current one.
        List<CallDetail> callDetails = new Select().from(CallDetail.class).execute();
        for (CallDetail callDetail : callDetails)
        {
            callDetail.deleteCascade();
        }
        callDetails.clear();
    }

    public Observable<Boolean> updating(boolean isAsyncUpdating, ContactInfo contactInfo, Date date)
    {
        // A different contact discards the previous contact's records and day markers, so its days
        // are not taken as already loaded. contactInfo must be non-null here.
        if (mLastUpdatingUserId == null || !mLastUpdatingUserId.equals(contactInfo.getId()))
        {
            synchronized (getMLock())
            {
                mLastUpdatingUserId = contactInfo.getId();
                mLoadedFromServerDates.clear();
                mLoadedFromDeviceDates.clear();
                mCallDetails.clear();
            }

        }
        String dateString = DateTimeUtil.toFormatDateServer(date);
        // An async call for a day already fetched from the server emits false at once; a non-async
        // call always refetches and merges.
        if (isAsyncUpdating && mLoadedFromServerDates.contains(dateString))
        {
            return Observable.just(false);
        }

        // Moves the work to the io scheduler because it runs a database query and a blocking
        // execute() network call.
        return Observable.just(true)
                .observeOn(Schedulers.io())
                .map(value ->
                {
                    //==============================================================================
                    // проверяем активирован ли клиент
                    //==============================================================================

                    if (!getMLocalData().isActivated())
                    {
                        // Thrown inside map, so the error reaches the subscriber through onError
                        // and nothing is loaded.
                        throw ExceptionUtil.build(ExceptionUtil.Disactivated.class);
                    }

                    // These bounds are used both for the local query and the server request.
                    Date startOfDay = DateTimeUtil.getStartOfDay(date);
                    Date endOfDay = DateTimeUtil.getEndOfDay(date);
                    // из телефона


                    if (!mLoadedFromDeviceDates.contains(dateString))
                    {
                        // The comparisons are strict, so rows whose date equals either bound
                        // exactly are not selected.
                        List<CallDetail> callDetailsFromDevice = new Select()
                                .from(CallDetail.class)
                                .where("contactId = ?", contactInfo.getId())
                                .where("date > ?", startOfDay.getTime())
                                .where("date < ?", endOfDay.getTime())
                                .execute();
                        // The day is marked before the server call, so a later server failure does
                        // not cause the stored rows to be added twice on retry.
                        synchronized (getMLock())
                        {
                            mCallDetails.addAll(callDetailsFromDevice);
                            mLoadedFromDeviceDates.add(dateString);
                        }
                    }


                    // с сервера

                    Response<ArrayList<CallDetail>> response = getMMtsRegisteredClient().callApi.
                            getContactsActionGetCallDetails(contactInfo.getId(),
                                    DateTimeUtil.toFormatWithMilliseconds(startOfDay),
                                    DateTimeUtil.toFormatWithMilliseconds(endOfDay)).execute();

                    // Neither failure marks the day as server-loaded, so an async retry is still
                    // allowed.
                    if (response == null)
                    {
                        throw ExceptionUtil.build(ExceptionUtil.EmptyResponse.class);
                    }

                    List<CallDetail> newData = response.body();

                    if (newData == null)
                    {
                        throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, response);
                    }

                    //==============================================================================
                    // обновляем данные
                    //==============================================================================

                    synchronized (getMLock())
                    {
                        // Each incoming record is matched by call id against the cache. A match is
                        // updated in place, and otherwise the record is saved and appended. For
                        // example, cache ids A, B and server ids A, C update A and add C.
                        mLoadedFromServerDates.add(dateString);
                        for (CallDetail callDetail : newData)
                        {
                            boolean isNewRecord = true;
                            for (CallDetail oldCallDetail : mCallDetails)
                            {
                                if (callDetail.getCallId().equals(oldCallDetail.getCallId()))
                                {
                                    isNewRecord = false;
                                    oldCallDetail.update(callDetail);
                                    break;
                                }
                            }
                            if (isNewRecord)
                            {
                                // initCallTime runs before the record is saved and before it joins
                                // the cache that the date filters read.
                                callDetail.initCallTime();
                                callDetail.saveCascade();
                                mCallDetails.add(callDetail);
                            }
                        }
                    }

                    // True tells the subscriber that the day was fetched and merged.
                    return true;
                });

    }
}
