/*
 * Stores each emitted Profile locally through GlobalData, then passes the same Profile downstream
 * unchanged, so the save comes before any later operator sees it.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.profile.Profile;

public final class UpdateProfileFunction implements Function {
    public final GlobalData globalData;

    public UpdateProfileFunction(GlobalData globalData) {
        this.globalData = globalData;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Profile profile = (Profile) obj;
        globalData.saveProfileLocally(profile);
        return profile;
    }
}
