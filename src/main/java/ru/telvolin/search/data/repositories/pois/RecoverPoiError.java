/*
 * Error handler for a Poi upload. On HTTP 409 it fetches the server's Poi, discards it through
 * ReturnTrue, and then sends the local item again with PutPoi. On HTTP 404 it removes the local
 * copy, if any, and emits it, or emits the item itself when nothing is left locally. Other errors
 * are rethrown.
 */
package ru.telvolin.search.data.repositories.pois;

import static java.net.HttpURLConnection.HTTP_CONFLICT;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import retrofit2.HttpException;

import ru.telvolin.search.data.models.poi.Poi;
import ru.telvolin.search.presentation.utils.ExceptionUtil;

class RecoverPoiError implements Function {
    private final Pois owner;
    private final Poi item;

    RecoverPoiError(Pois pois, Poi poi) {
        owner = pois;
        item = poi;
    }

    @Override
    public Object apply(Object error) throws Exception {
        Throwable t = (Throwable)error;
        Observable r;
        if(t instanceof HttpException && ((HttpException)t).code() == HTTP_CONFLICT){
            // The fetched value is replaced by true, so PutPoi sends the item captured here rather
            // than the server's version.
            r = owner.getMMtsRegisteredClient().poiApi
                    .getPoi(item.getPoiId())
                    .map(ReturnTrue.INSTANCE)
                    .flatMap(new PutPoi(owner, item));
        } else if(t instanceof HttpException && ((HttpException)t).code() == HTTP_NOT_FOUND){
            Poi poi;
            synchronized (owner.getMLock()){
                poi = owner.getById(item.getPoiId());
            }
            if(poi == null){
                r = Observable.just(item); // already gone from the local list
            } else {
                poi.deleteCascade();
                synchronized (owner.getMLock()){
                    owner.mPois.remove(poi);
                }
                r = Observable.just(poi); // emit the removed poi
            }
        } else {
            throw ExceptionUtil.convertToException(t);
        }
        return r;
    }
}
