/*
 * Turns a JSON object holding a "poi" object and a "rules" array into a saved Poi plus Rule
 * entries. The Poi is deserialized, persisted with saveCascade and appended to the owner's list.
 * Each element of "rules" is then deserialized and added to the rule set, and the Poi is emitted.
 */
package ru.telvolin.search.data.repositories.pois;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import java.lang.reflect.Modifier;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.data.models.rule.Rule;
import ru.telvolin.search.data.repositories.rules.Rules;

public class ParsePoiWithRules implements Function {
    private final Geozones owner;
    private final Rules ruleSet;

    ParsePoiWithRules(Geozones geozones, Rules rules){
        owner = geozones;
        ruleSet = rules;
    }
    // Parse Json
    @Override
    public Object apply(Object json) {
        JsonObject data = (JsonObject) json;
        // Json Deserializers:
        GsonBuilder builder = new GsonBuilder();
        // Final, transient and static fields are skipped, so only plain instance fields are filled
        // from the JSON.
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = builder.create();
        // Deserialize and add in cache:
        Poi poi = gson.fromJson(data.get("poi").getAsJsonObject(), Poi.class);
        poi.saveCascade();
        owner.mPois.add(poi);
        // Deserialize and add to the rules:
        JsonArray rulesJson = data.get("rules").getAsJsonArray();
        for (JsonElement item : rulesJson) {
            Rule rule = gson.fromJson(item.getAsJsonObject(), Rule.class);
            ruleSet.add(rule);
        }
        return poi;
    }
}
