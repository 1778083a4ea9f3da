package ru.telvolin.search.data.repositories.watchers;

import android.util.Pair;

import com.activeandroid.query.Select;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.search.data.models.watcher.StatusEnum;
import ru.telvolin.search.data.models.watcher.Watcher;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;

/**
 * Репозиторий наблюдателей (кто видит меня)
 */
public class Watchers extends BasicCollection {
    private static final int UPDATE_TIME_INTERVAL = 5;

    private final List<Watcher> mWatchers = new ArrayList<>();

    public Watchers(LocalData localData, MtsRegisteredClient mtsRegisteredClient) {
        super(localData, mtsRegisteredClient);
        List<Watcher> watchers = new Select().from(Watcher.class).execute();
        if (watchers != null) {
            mWatchers.addAll(watchers);
        }
    }

    /**
     * Разрешить или запретить наблюдение
     */
    public Observable<Watcher> actionSetWatching(Watcher watcher, boolean watching) {
        return Observable.just(new Pair<>(watcher.getWatcherId(), watching))
                .flatMap(new WatchersSetWatchingFunction(this), WatchersPairResponseFunction.INSTANCE)
                .map(WatchersResponseCheckFunction.INSTANCE)
                .flatMap(new WatchersGetWatchersFunction(this))
                .map(new WatchersUpdateWatcherFunction(this));
    }

    /**
     * Удалить наблюдателя
     */
    public Completable delete(Watcher watcher) {
        return getMMtsRegisteredClient().watcherApi.deleteWatchers(watcher.getWatcherId())
                .map(response -> new Pair<>(watcher.getWatcherId(), response))
                .map(WatchersResponseCheckFunction.INSTANCE)
                .map(id -> {
                    synchronized (getMLock()) {
                        Watcher byId = getById((String) id);
                        if (byId != null) {
                            mWatchers.remove(byId);
                            byId.deleteCascade();
                        }
                    }
                    return watcher;
                })
                .map(WatchersPostEventFunction.INSTANCE)
                .ignoreElements();
    }

    public Watcher getById(String id) {
        synchronized (getMLock()) {
            for (Watcher watcher : mWatchers) {
                if (watcher.getWatcherId().equals(id)) {
                    return watcher;
                }
            }
            return null;
        }
    }

    public Watcher getByMsisdn(String msisdn) {
        synchronized (getMLock()) {
            for (Watcher watcher : mWatchers) {
                if (watcher.getMsisdn() != null && watcher.getMsisdn().equals(msisdn)) {
                    return watcher;
                }
            }
            return null;
        }
    }

    public List<Watcher> getByStatus(StatusEnum status) {
        List<Watcher> out = new ArrayList<>();
        synchronized (getMLock()) {
            for (Watcher watcher : mWatchers) {
                if (watcher.getStatus() == status) {
                    out.add(watcher);
                }
            }
        }
        return out;
    }

    /**
     * Обновить список наблюдателей с сервера
     */
    public Observable<Boolean> updatingAll(boolean withTimeReducing) {
        if (withTimeReducing && getLastUpdateTime() < UPDATE_TIME_INTERVAL) {
            return Observable.just(false);
        }
        return syncWithServerObservable();
    }

    /**
     * Синхронизировать кэш с сервером
     */
    public Observable<Boolean> syncWithServerObservable() {
        return getMMtsRegisteredClient().watcherApi.getWatchers()
                .onErrorResumeNext(WatchersNotFoundFallbackFunction.INSTANCE)
                .map(list -> {
                    List<Watcher> watchers = (List<Watcher>) list;
                    synchronized (getMLock()) {
                        for (Watcher watcher : mWatchers) watcher.deleteCascade();
                        mWatchers.clear();
                        for (Watcher watcher : watchers) watcher.saveCascade();
                        mWatchers.addAll(watchers);
                        return true;
                    }
                })
                .map(new WatchersLastUpdateFunction(this));
    }

    @Override
    public void onClear() {
        for (Watcher watcher : mWatchers) watcher.deleteCascade();
        mWatchers.clear();
    }
}
