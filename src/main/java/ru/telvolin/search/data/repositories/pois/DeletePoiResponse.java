/*
 * Maps a raw Retrofit delete response to the Poi that was removed locally. Status 200, 204 and 404
 * all count as success, since each means the server no longer holds the item. The local copy is
 * then cascade-deleted and removed from the owner's list under its lock. Any other status becomes
 * a BadResponse exception.
 */
package ru.telvolin.search.data.repositories.pois;

import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;
import static java.net.HttpURLConnection.HTTP_OK;

import io.reactivex.functions.Function;

import retrofit2.Response;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.presentation.utils.ExceptionUtil;
import ru.telvolin.search.presentation.utils.ExceptionUtil.BadResponse;

class DeletePoiResponse implements Function {
    private final Pois owner;
    private final Poi item;

    DeletePoiResponse(Pois pois,Poi poi){
        owner = pois;
        item = poi;
    }

    @Override
    public Object apply(Object response) throws Exception {
        Response r = (Response)response;
        int code = r.code();
        if (code == HTTP_OK || code == HTTP_NO_CONTENT || code == HTTP_NOT_FOUND) {
            Poi poi = owner.getById(item.getPoiId());
            if (poi == null) {
                // There is no local copy to delete, so the requested item itself is emitted.
                return item;
            }
            poi.deleteCascade();
            synchronized (owner.getMLock()) {
                owner.mPois.remove(poi);
            }
            return poi;
        } else {
            throw ExceptionUtil.build(ExceptionUtil.BadResponse.class, r);
        }
    }
}
