package ru.telvolin.search.presentation.di.presenter.favorite

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FavoriteScope
