/*
 * Maps every JSON object to true and ignores its contents, so any parsed body counts as success.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public final class ReturnTrueFromJson<T> implements Function<JsonObject, Boolean> {

    public static final ReturnTrueFromJson INSTANCE = new ReturnTrueFromJson();

    @Override
    public Boolean apply(JsonObject result) {
        return true;
    }

}
