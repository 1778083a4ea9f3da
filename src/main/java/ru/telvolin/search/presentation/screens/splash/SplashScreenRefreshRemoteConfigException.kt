/*
 * Splash failure type wrapping an error from refreshing remote configuration.
 */
package ru.telvolin.search.presentation.screens.splash

class SplashScreenRefreshRemoteConfigException(throwable: Throwable) : SplashScreenException(throwable)
