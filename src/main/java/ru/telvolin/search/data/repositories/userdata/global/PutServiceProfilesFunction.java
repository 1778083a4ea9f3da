/*
 * Sends the profile captured at construction to the service-profile endpoint, keyed by its profile
 * id and passing the Profile object itself as the body, whatever value arrives.
 */
package ru.telvolin.search.data.repositories.userdata.global;

import io.reactivex.functions.Function;

import ru.telvolin.search.data.models.profile.Profile;
import ru.telvolin.search.data.repositories.BasicCollection;

public final class PutServiceProfilesFunction implements Function {
    public final GlobalData globalData;
    public final Profile profile;

    public PutServiceProfilesFunction(GlobalData globalData, Profile profile) {
        this.globalData = globalData;
        this.profile = profile;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // GlobalData is reached as a BasicCollection to get the registered client; the client is
        // looked up on each call, since no field holds it.
        BasicCollection collection = globalData;
        // The emitted profile is ignored; the captured one is sent
        return collection.getMMtsRegisteredClient().profileApi.putPersonServiceProfiles(profile.getProfileId(), profile);
    }
}
