/*
 * Splash failure type wrapping a fatal error from the data sync.
 */
package ru.telvolin.search.presentation.screens.splash

class SplashScreenSyncException(throwable: Throwable) : SplashScreenException(throwable)
