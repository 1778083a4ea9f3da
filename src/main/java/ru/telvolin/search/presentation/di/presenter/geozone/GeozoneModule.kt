package ru.telvolin.search.presentation.di.presenter.geozone

import dagger.Module

@Module
class GeozoneModule
