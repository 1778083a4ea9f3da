/*
 * Applies each emitted Profile to the shared GlobalData, then emits the same Profile, so the
 * change is recorded before any downstream step sees it.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.profile.Profile;

public final class ProfileChangeHandler implements Function {
    public final GlobalData globalData;

    public ProfileChangeHandler(GlobalData globalData) {
        this.globalData = globalData;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Profile profile = (Profile) obj;
        globalData.applyProfileChange(profile);
        return profile;
    }
}
