package ru.telvolin.search.presentation.screens.error

import com.arellomobile.mvp.MvpView

interface ErrorView : MvpView
