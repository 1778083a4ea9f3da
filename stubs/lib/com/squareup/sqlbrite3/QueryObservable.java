// Replacement for SqlBrite 3 (com.squareup.sqlbrite3) on androidx.sqlite; the served one is built on android.arch.persistence.
package com.squareup.sqlbrite3;

import android.database.Cursor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class QueryObservable extends Observable<SqlBrite.Query> {
    private final Observable<SqlBrite.Query> upstream;

    QueryObservable(Observable<SqlBrite.Query> upstream) {
        this.upstream = upstream;
    }

    @Override
    protected void subscribeActual(Observer<? super SqlBrite.Query> observer) {
        upstream.subscribe(observer);
    }

    public <T> Observable<List<T>> mapToList(Function<Cursor, T> mapper) {
        return map(query -> {
            List<T> items = new ArrayList<>();
            try (Cursor cursor = query.run()) {
                while (cursor.moveToNext()) {
                    items.add(mapper.apply(cursor));
                }
            }
            return items;
        });
    }
}
