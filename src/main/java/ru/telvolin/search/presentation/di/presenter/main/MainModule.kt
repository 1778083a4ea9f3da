/*
 * Empty Dagger module: MainComponent gets every binding from its parent.
 */
package ru.telvolin.search.presentation.di.presenter.main

import dagger.Module

@Module
class MainModule
