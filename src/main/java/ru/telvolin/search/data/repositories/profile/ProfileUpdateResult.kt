package ru.telvolin.search.data.repositories.profile

/**
 * Holds the alias name to show, along with any error that forced the fallback.
 */
data class ProfileUpdateResult(
    val updatedAliasName: String,
    val throwable: Throwable? = null
)
