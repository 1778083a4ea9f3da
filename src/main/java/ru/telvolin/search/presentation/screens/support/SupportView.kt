package ru.telvolin.search.presentation.screens.support

import com.arellomobile.mvp.MvpView

interface SupportView : MvpView
