package ru.telvolin.search.presentation.di.presenter.familyinvite

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FamilyInviteScope
