/*
 * Implements ProfileDataSource by forwarding each call to the profileApi of an
 * MtsRegisteredClient. The save calls wrap their arguments in request models, while deletion
 * passes the user id directly. Every response is mapped to its string() text.
 */
package ru.telvolin.search.data.repositories.profile

import io.reactivex.Observable
import ru.telvolin.search.data.models.profile.AvatarUpdate
import ru.telvolin.search.data.models.profile.ProfileUpdate
import ru.telvolin.search.data.network.MtsRegisteredClient

class ProfileRemoteDataSource(
    private val mtsRegisteredClient: MtsRegisteredClient
) : ProfileDataSource {

    override fun deleteAvatar(
        ownerUserId: String
    ): Observable<String> {
        // Each emitted value is the text from string(), or an empty string when that text is null.
        return mtsRegisteredClient.profileApi.deleteProfileAvatar(ownerUserId)
            .map { it.string().orEmpty() }
    }

    override fun saveAvatar(
        ownerUserId: String,
        avatar: String
    ): Observable<String> {
        // AvatarUpdate takes its arguments by position, so their order must match its constructor;
        // ProfileUpdate below works the same way.
        return mtsRegisteredClient.profileApi.putSettingsAvatar(
                AvatarUpdate(
                    ownerUserId,
                    avatar
                )
            )
            .map { it.string().orEmpty() }
    }

    override fun saveProfile(
        ownerUserId: String,
        aliasName: String
    ): Observable<String> {
        return mtsRegisteredClient.profileApi.putSettingsProfile(
                ProfileUpdate(
                    ownerUserId,
                    aliasName
                )
            )
            .map { it.string().orEmpty() }
    }
}
