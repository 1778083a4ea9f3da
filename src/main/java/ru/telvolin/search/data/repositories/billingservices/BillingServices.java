/*
 * Keeps the billing services in an in-memory list and offers lookups by id or type plus a sort by
 * tariffication period. updatingAll fetches from the client's billingApi, converts each new-style
 * entry with toOldStyle, swaps the list contents while holding the lock from getMLock, and then
 * stamps the update time. The lookups that filter by type or id take that same lock. getAll and
 * onClear do not take it.
 */
package ru.telvolin.search.data.repositories.billingservices;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.telvolin.search.data.models.billing.BillingService;
import ru.telvolin.search.data.models.billing.BillingServiceNew;
import ru.telvolin.search.data.models.billing.TypeEnum;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

public class BillingServices extends BasicCollection
{

    /**
     * updatingAll compares this with getLastUpdateTime(): an async, non-forced update is skipped
     * while that value is below it.
     */
    private static final int UPDATE_TIME_INTERVAL = 1;

    /**
     * A copy-on-write list lets callers of getAll iterate while setBillingServices clears and
     * refills it, without a ConcurrentModificationException.
     */
    private final List<BillingService> mBillingServices = new CopyOnWriteArrayList<>();

    public BillingServices(LocalData localData, MtsRegisteredClient client)
    {
        super(localData, client);
    }

    /**
     * Sorts in place, ascending by the ordinal of the tariffication period; Collections.sort is
     * stable, so equal periods keep their order, e.g. ordinals 2, 0, 2 become 0, 2, 2.
     */
    public static void sort(List<BillingService> billingServices)
    {
        Collections.sort(billingServices, (o1, o2) ->
        {
            BillingService p1 = o1;
            BillingService p2 = o2;
            if (p1.getTarrifficationPeriod().ordinal() < p2.getTarrifficationPeriod().ordinal())
            {
                return -1;
            } else if (p1.getTarrifficationPeriod().ordinal() > p2.getTarrifficationPeriod().ordinal())
            {
                return 1;
            } else
            {
                return 0;
            }
        });
    }

    /**
     * Returns the backing list itself, so callers see later replacements and clears.
     */
    public List<BillingService> getAll()
    {
        return mBillingServices;
    }

    /**
     * Builds a new list of every service whose type equals the argument. Services with a null type
     * are skipped, and a null argument gives an empty list.
     */
    public List<BillingService> getAll(TypeEnum type)
    {
        List<BillingService> list = new ArrayList<>();
        synchronized (getMLock())
        {
            for (int i = 0; i < mBillingServices.size(); i++)
            {
                BillingService service = mBillingServices.get(i);
                if (service.getType() != null)
                {
                    if (service.getType().equals(type))
                    {
                        list.add(service);
                    }
                }

            }
        }
        return list;
    }

    /**
     * Linear search that returns the first service with an equal id, or null when none matches.
     */
    public BillingService getById(String billingServiceId)
    {
        synchronized (getMLock())
        {
            for (int i = 0; i < mBillingServices.size(); i++)
            {
                BillingService service = mBillingServices.get(i);
                if (service.getBillingServiceId().equals(billingServiceId))
                {
                    return service;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first non-null service whose type is identical to the argument, or null. The
     * empty check returns early without taking the lock.
     */
    public BillingService getByType(TypeEnum type)
    {
        if (mBillingServices.isEmpty())
        {
            return null;
        }

        synchronized (getMLock())
        {
        for (int i = 0; i < mBillingServices.size(); i++)
        {
            if (mBillingServices.get(i) != null)
            {
                if (mBillingServices.get(i).getType() == type)
                {
                    return mBillingServices.get(i);
                }
            }
        }
        }
        return null;
    }
    @Override
    public void onClear()
    {
        mBillingServices.clear();
    }

    /**
     * Clears, then appends each converted entry in input order; updatingAll calls it while holding
     * the lock that the type and id lookups also take.
     */
    public void setBillingServices(List<BillingServiceNew> billingServices)
    {
        mBillingServices.clear();
        for (BillingServiceNew billingService : billingServices)
        {
            mBillingServices.add(billingService.toOldStyle());
        }
    }

    /**
     * Only fetches; nothing is stored and the update time is not stamped, so the result has to go
     * through setBillingServices to be cached.
     */
    public Observable<List<BillingServiceNew>> updateBilling()
    {
        return getMMtsRegisteredClient().billingApi.getBillingServices();
    }


    /**
     * Emits false when the throttle skips the fetch, otherwise true after replacing the list.
     * forced bypasses the throttle, and a non-async call always fetches. An API error skips both
     * maps, leaving the list and timestamp unchanged.
     */
    public Observable<Boolean> updatingAll(boolean isAsyncUpdating, boolean forced)
    {
        if (isAsyncUpdating && getLastUpdateTime() < UPDATE_TIME_INTERVAL && !forced)
        {
            return Observable.just(false);
        }

        return getMMtsRegisteredClient().billingApi.getBillingServices()
                .map(billingServices ->
                {
                    synchronized (getMLock())
                    {
                        setBillingServices(billingServices);
                    }
                    return true;
                })
                .map(value ->
                {
                    // Stamped only after the list was replaced, so a failed fetch does not push
                    // back the next async update.
                    setLastUpdateTime();
                    return value;
                });
    }
}
