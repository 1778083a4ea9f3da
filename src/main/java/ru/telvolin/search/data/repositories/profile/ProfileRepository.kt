/*
 * Wraps each remote profile call so that a suspend caller gets a value back instead of an error
 * from the stream. Each method runs on the IO dispatcher and awaits the first emission of the
 * remote stream. It substitutes the caller's fallback when that stream is empty or fails. It
 * returns the value paired with any captured error, after logging that error wrapped in one of the
 * nested exception types.
 */
package ru.telvolin.search.data.repositories.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import timber.log.Timber

class ProfileRepository(
    private val remoteDataSource: ProfileRemoteDataSource
) {

    /**
     * Common base, so that each logged failure has a repository-specific type and keeps the
     * original cause.
     */
    abstract class ProfileRepositoryException(message: String, throwable: Throwable) :
        IllegalStateException(message, throwable)

    class SaveProfileException(t: Throwable) : ProfileRepositoryException("Update profile error", t)

    class SaveAvatarException(t: Throwable) : ProfileRepositoryException("Replace avatar error", t)

    class DeleteAvatarException(t: Throwable) : ProfileRepositoryException("Delete avatar error", t)

    suspend fun deleteAvatar(
        ownerUserId: String,
        fallBackAvatar: String
    ): AvatarUpdateResult = withContext(Dispatchers.IO) {
        /**
         * This is set inside doOnError, which runs before onErrorReturn, so it is filled in by the
         * time awaitFirst returns. It stays null on normal or empty completion.
         */
        var throwable: Throwable? = null

        /**
         * An empty completion yields the fallback with no error.
         */
        val updatedAvatarUrl = remoteDataSource
            .deleteAvatar(ownerUserId)
            .defaultIfEmpty(fallBackAvatar)
            .doOnError {
                throwable = it
                Timber.e(DeleteAvatarException(it))
            }
            .onErrorReturn {
                // This keeps awaitFirst from throwing, so the caller learns of the failure only
                // through throwable.
                fallBackAvatar
            }
            .awaitFirst()

        AvatarUpdateResult(updatedAvatarUrl, throwable)
    }

    suspend fun saveAvatar(
        ownerUserId: String,
        newAvatar: String,
        fallBackAvatar: String
    ): AvatarUpdateResult = withContext(Dispatchers.IO) {
        var throwable: Throwable? = null

        val updatedAvatarUrl = remoteDataSource
            .saveAvatar(ownerUserId, newAvatar)
            .defaultIfEmpty(fallBackAvatar)
            .doOnError {
                throwable = it
                Timber.e(SaveAvatarException(it))
            }
            .onErrorReturn {
                fallBackAvatar
            }
            .awaitFirst()

        AvatarUpdateResult(updatedAvatarUrl, throwable)
    }

    suspend fun saveProfile(
        ownerUserId: String,
        newAliasName: String,
        fallBackAliasName: String
    ): ProfileUpdateResult = withContext(Dispatchers.IO) {
        // This follows the same pattern as the avatar methods, with the alias fallback in place of
        // an avatar.
        var throwable: Throwable? = null

        val updatedAliasName = remoteDataSource
            .saveProfile(ownerUserId, newAliasName)
            .defaultIfEmpty(fallBackAliasName)
            .doOnError {
                throwable = it
                Timber.e(SaveProfileException(it))
            }
            .onErrorReturn {
                fallBackAliasName
            }
            .awaitFirst()

        ProfileUpdateResult(updatedAliasName, throwable)
    }
}
