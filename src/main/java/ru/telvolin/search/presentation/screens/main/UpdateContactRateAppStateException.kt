package ru.telvolin.search.presentation.screens.main

internal class UpdateContactRateAppStateException(message: String?, cause: Throwable?) :
    Exception(message, cause)
