/*
 * Splash failure type wrapping an error from refreshing metro stations.
 */
package ru.telvolin.search.presentation.screens.splash

class SplashScreenRefreshMetroStationsException(throwable: Throwable) : SplashScreenException(throwable)
