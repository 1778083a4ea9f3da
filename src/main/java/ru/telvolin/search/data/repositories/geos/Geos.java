package ru.telvolin.search.data.repositories.geos;

import android.util.Pair;

import com.google.gson.JsonArray;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import ru.telvolin.search.data.models.geo.GeoObject;
import ru.telvolin.search.data.models.geo.GeoResponse;
import ru.telvolin.search.data.network.GeoClient;

/**
 * Репозиторий геокодирования
 */
public class Geos {
    private static final String GUID = "YOUR_MAP_API_KEY";
    private static final String SPATIAL = "4326";
    private static final String FORMAT = "json";
    private static final String DATA = "ADDRESS";
    private static final int COUNT = 10;

    private final GeoClient mGeoClient;

    public Geos(GeoClient geoClient) {
        mGeoClient = geoClient;
    }

    /**
     * Найти адреса по строке поиска рядом с точкой
     */
    public Observable<ArrayList<GeoObject>> reverseGeocoding(String search, Double latitude, Double longitude) {
        return Observable.fromCallable(() -> {
            final Response<GeoResponse> response = latitude == null || longitude == null
                    ? mGeoClient.geoApi.reverseGeocoding(GUID, SPATIAL, SPATIAL, FORMAT, DATA, search, COUNT).execute()
                    : mGeoClient.geoApi.reverseGeocoding(GUID, SPATIAL, SPATIAL, FORMAT, DATA, search, COUNT,
                    longitude, latitude).execute();
            final GeoResponse body = response.body();
            return body == null ? new ArrayList<GeoObject>() : body.getGeoObjects();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Построить маршрут от точки до точки
     */
    public Observable<Pair<Boolean, JsonArray>> route(double fromLatitude, double fromLongitude,
                                                      double toLatitude, double toLongitude) {
        final String url = String.format(Locale.US,
                "GCRouter/route?guid=%s&spatialIn=%s&spatialOut=%s&format=%s&x1=%f&y1=%f&x2=%f&y2=%f",
                GUID, SPATIAL, SPATIAL, FORMAT, fromLongitude, fromLatitude, toLongitude, toLatitude);
        return mGeoClient.geoApi.getRoute(url).subscribeOn(Schedulers.io()).map(new GeosRouteFunction(true));
    }

    /**
     * Получить адрес точки
     */
    public Observable<GeoObject> geocoding(double latitude, double longitude) {
        return Observable.just(new Pair<>(latitude, longitude))
                .observeOn(Schedulers.io())
                .map(new GeosGeoObjectFunction(this));
    }

    /**
     * Синхронно получить адрес точки (из кэша или с сервера)
     */
    public GeoObject getGeoObject(double latitude, double longitude) {
        final String request = String.format(Locale.US, "%.6f;%.6f", latitude, longitude);
        GeoObject geoObject = new Select().from(GeoObject.class).where("request = ?", request).executeSingle();
        if (geoObject != null) return geoObject;
        try {
            final GeoResponse body = mGeoClient.geoApi
                    .geocoding(GUID, SPATIAL, SPATIAL, FORMAT, longitude, latitude).execute().body();
            if (body == null || body.getGeoObjects().isEmpty()) return null;
            geoObject = body.getGeoObjects().get(0);
        } catch (Exception e) {
            return null;
        }
        geoObject.setRequest(request);
        geoObject.saveCascade();
        return geoObject;
    }

    public GeoObject getById(long id) {
        return new Select().from(GeoObject.class).where("Id = ?", id).executeSingle();
    }

    public void clear() {
        new Delete().from(GeoObject.class).execute();
    }
}
