// Stand-in for Yandex AppMetrica (outside service, not rebuilt here): events go nowhere, only to the device log (tag AppMetrica).
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Log.i("AppMetrica", "Event received: " + eventName + ". With value: " + attributes);
    }
}
