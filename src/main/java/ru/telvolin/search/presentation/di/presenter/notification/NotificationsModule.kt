package ru.telvolin.search.presentation.di.presenter.notification

import dagger.Module

@Module
class NotificationsModule
