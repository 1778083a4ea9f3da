package ru.telvolin.search.data.repositories.rules;

import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.rule.Rule;
import ru.telvolin.search.data.network.MtsRegisteredClient;
import ru.telvolin.search.data.repositories.BasicCollection;
import ru.telvolin.search.data.repositories.userdata.local.LocalData;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

/**
 * Репозиторий правил уведомлений геозон
 */
public class Rules extends BasicCollection {
    private static final int UPDATE_TIME_INTERVAL = 5;

    private final List<Rule> mRules = new ArrayList<>();

    public Rules(LocalData localData, MtsRegisteredClient mtsRegisteredClient) {
        super(localData, mtsRegisteredClient);
        List<Rule> rules = new Select().from(Rule.class).execute();
        if (rules != null) {
            mRules.addAll(rules);
        }
    }

    public void add(Rule rule) {
        synchronized (getMLock()) {
            Rule existing = getByRuleId(rule.getRuleId());
            if (existing != null) {
                existing.update(rule);
            } else {
                mRules.add(rule);
                rule.saveCascade();
            }
        }
    }

    private Rule getByRuleId(String ruleId) {
        for (Rule rule : mRules) {
            if (rule.getRuleId() != null && rule.getRuleId().equals(ruleId)) {
                return rule;
            }
        }
        return null;
    }

    private void remove(Rule rule) {
        Rule existing = getByRuleId(rule.getRuleId());
        if (existing != null) {
            mRules.remove(existing);
            existing.deleteCascade();
        }
    }

    public ArrayList<Rule> getByGeozoneId(String geozoneId) {
        ArrayList<Rule> out = new ArrayList<>();
        synchronized (getMLock()) {
            for (Rule rule : mRules) {
                if (geozoneId != null && geozoneId.equals(rule.getGeofenceId())) {
                    out.add(rule);
                }
            }
        }
        return out;
    }

    public ArrayList<Rule> getByUserId(String userId) {
        ArrayList<Rule> out = new ArrayList<>();
        synchronized (getMLock()) {
            for (Rule rule : mRules) {
                if (userId != null && userId.equals(rule.getUserId())) {
                    out.add(rule);
                }
            }
        }
        return out;
    }

    /**
     * Правила пользователя в геозоне; withForAll добавляет правила для всех пользователей
     */
    public ArrayList<Rule> getByUserIdAndGeozoneId(String userId, String geozoneId, boolean withForAll) {
        ArrayList<Rule> out = new ArrayList<>();
        for (Rule rule : getByGeozoneId(geozoneId)) {
            if (userId != null && userId.equals(rule.getUserId()) || withForAll && rule.getUserId() == null) {
                out.add(rule);
            }
        }
        return out;
    }

    /**
     * Геозона отслеживается для всех пользователей (есть правило без пользователя)
     */
    public boolean isForAll(String geozoneId) {
        for (Rule rule : getByGeozoneId(geozoneId)) {
            if (rule.getUserId() == null) {
                return true;
            }
        }
        return false;
    }

    public Observable<Rule> creating(Rule rule) {
        return getMMtsRegisteredClient().poiApi.postMonitoringRules(rule.getAsJsonObject())
                .map(new RulesAddCreatedFunction(this));
    }

    public Observable<Rule> changing(Rule rule) {
        return Observable.just(rule)
                .flatMap(new RulesPutRuleFunction(this, rule))
                .map(changed -> {
                    add((Rule) changed);
                    return getByRuleId(((Rule) changed).getRuleId());
                });
    }

    public Observable<Rule> deleting(Rule rule) {
        return getMMtsRegisteredClient().poiApi.deleteMonitoringRule(rule.getRuleId())
                .map(response -> {
                    checkDeleted(response);
                    synchronized (getMLock()) {
                        remove(rule);
                    }
                    return rule;
                });
    }

    public Observable<Boolean> deleting(ArrayList<Rule> rules) {
        List<String> ids = new ArrayList<>();
        for (Rule rule : rules) ids.add(rule.getRuleId());
        return getMMtsRegisteredClient().poiApi.deleteMonitoringRules(TextUtils.join(",", ids))
                .map(new RulesRemoveDeletedFunction(this, rules))
                .map(list -> true);
    }

    public void removeDeleted(ArrayList<Rule> rules, Response response) throws Exception {
        checkDeleted(response);
        synchronized (getMLock()) {
            for (Rule rule : rules) remove(rule);
        }
    }

    private static void checkDeleted(Response response) throws Exception {
        int code = response.code();
        if (code != 200 && code != 204 && code != 404) {
            throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, response);
        }
    }

    /**
     * Добавить правила, созданные сервером вместе с геозоной
     */
    public void update(JsonObject response, ArrayList<Rule> newRules, String poiId) {
        if (response == null || !response.has("rules")) return;
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create();
        for (JsonElement item : response.getAsJsonArray("rules")) {
            add(gson.fromJson(item, Rule.class));
        }
    }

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
        return getMMtsRegisteredClient().poiApi.getMonitoringRules()
                .onErrorResumeNext(RulesSyncNotFoundFunction.INSTANCE)
                .map(RulesSyncGeofenceFilterFunction.INSTANCE)
                .map(list -> {
                    List<Rule> rules = (List<Rule>) list;
                    synchronized (getMLock()) {
                        for (Rule rule : mRules) rule.deleteCascade();
                        mRules.clear();
                        for (Rule rule : rules) rule.saveCascade();
                        mRules.addAll(rules);
                        return true;
                    }
                })
                .map(new RulesSetUpdateTimeFunction(this));
    }

    /**
     * Обновить правила одной геозоны
     */
    public Observable<Boolean> updating(boolean withTimeReducing, Poi geozone) {
        if (withTimeReducing && getLastUpdateTime() < UPDATE_TIME_INTERVAL) {
            return Observable.just(false);
        }
        return getMMtsRegisteredClient().poiApi.getMonitoringRules(geozone.getPoiId())
                .onErrorResumeNext(RulesUpdatingNotFoundFunction.INSTANCE)
                .map(RulesUpdatingGeofenceFilterFunction.INSTANCE)
                .map(list -> {
                    List<Rule> rules = (List<Rule>) list;
                    synchronized (getMLock()) {
                        for (Rule rule : getByGeozoneId(geozone.getPoiId())) remove(rule);
                        for (Rule rule : rules) add(rule);
                        return true;
                    }
                });
    }

    @Override
    public void onClear() {
        for (Rule rule : mRules) rule.deleteCascade();
        mRules.clear();
    }
}
