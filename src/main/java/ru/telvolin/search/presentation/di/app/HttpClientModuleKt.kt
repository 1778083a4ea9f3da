/*
 * Holds the shared network timeout, 35 seconds converted to 35,000 milliseconds, used for read,
 * write and connect limits.
 */
@file:JvmName("HttpClientModuleKt")

package ru.telvolin.search.presentation.di.app

import java.util.concurrent.TimeUnit

@JvmField
val DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(35)
