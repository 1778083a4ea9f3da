/*
 * Reads the boolean "ready" field from a JSON object; a missing field is treated as an error
 * rather than as false.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.NoneObject;

public final class ReadyFlagParser<T> implements Function<JsonObject, Boolean> {

    public static final ReadyFlagParser INSTANCE = new ReadyFlagParser();

    @Override
    public Boolean apply(JsonObject result) throws Exception {
        // An absent key throws a NoneObject exception built with the key name, which ends the
        // stream with an error.
        if (!result.has("ready")) {
            throw ExceptionUtil.build(ExceptionUtil.NoneObject.class, "ready");
        }
        return result.get("ready").getAsBoolean();
    }
}
