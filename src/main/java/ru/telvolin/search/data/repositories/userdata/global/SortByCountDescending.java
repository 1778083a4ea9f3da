/*
 * Sorts an emitted ArrayList of visited locations in place, highest count first, and emits the
 * same list; Collections.sort is stable, so equal counts keep their order.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;

public final class SortByCountDescending implements Function {
    public static final SortByCountDescending INSTANCE = new SortByCountDescending();

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        Collections.sort(arrayList, VisitedLocationCountComparator.INSTANCE);
        return arrayList;
    }
}
