package ru.telvolin.search.presentation.di.presenter.geozonecomplete

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class GzCompleteScope
