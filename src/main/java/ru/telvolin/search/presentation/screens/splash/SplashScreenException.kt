/*
 * Base type for splash failures, keeping the wrapped throwable as cause.
 */
package ru.telvolin.search.presentation.screens.splash

abstract class SplashScreenException(e: Throwable) : Exception(e)
