package ru.telvolin.search.presentation.di.common

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class PresenterScope
