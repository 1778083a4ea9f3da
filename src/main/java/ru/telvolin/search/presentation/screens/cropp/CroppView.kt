package ru.telvolin.search.presentation.screens.cropp

import com.arellomobile.mvp.MvpView

interface CroppView : MvpView
