/*
 * Reads the boolean "result" field from a JSON object, giving false when the field is absent
 * instead of raising an error.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

public final class ResultFlagParser<T> implements Function<JsonObject, Boolean> {

    public static final ResultFlagParser INSTANCE = new ResultFlagParser();

    @Override
    public Boolean apply(JsonObject result) {
        return result.has("result")
            ? result.get("result").getAsBoolean()
            : false;
    }

}
