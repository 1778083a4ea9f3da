/*
 * Holds one nullable Subscription per kind for the services screen, and any of the six may be
 * null.
 */
package ru.telvolin.search.presentation.screens.service

import ru.telvolin.search.data.models.subscription.Subscription

data class ServicesSubscriptionsHolder(
        val light: Subscription?,
        val general: Subscription?,
        val deferred: Subscription?,
        val safeChildhood: Subscription?,
        val migration: Subscription?,
        val dependant: Subscription?
)
