/*
 * Pairs an updated avatar URL string with an optional throwable, null by default.
 */
package ru.telvolin.search.data.repositories.profile

data class AvatarUpdateResult(
    val updatedAvatarUrl: String,
    val throwable: Throwable? = null
)
