/*
 * Names the failed step that the repeat dialog should retry.
 */
package ru.telvolin.search.presentation.screens.autorisation

enum class AuthorisationRepeat {
    SPONSORS,
    SUBSCRIPTIONS,
    SPLASH,
    PROFILE
}
