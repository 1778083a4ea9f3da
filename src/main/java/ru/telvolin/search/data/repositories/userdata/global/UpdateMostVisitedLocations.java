/*
 * Hands the emitted list to GlobalData as the most visited locations and emits Boolean.TRUE
 * instead of the list, so downstream only learns that the update ran.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import java.util.List;

public final class UpdateMostVisitedLocations implements Function {
    public final GlobalData globalData;

    public UpdateMostVisitedLocations(GlobalData globalData) {
        this.globalData = globalData;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        globalData.applyMostVisitedLocations((List) obj);
        return Boolean.TRUE;
    }
}
