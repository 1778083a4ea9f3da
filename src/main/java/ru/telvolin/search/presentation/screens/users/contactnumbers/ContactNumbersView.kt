package ru.telvolin.search.presentation.screens.users.contactnumbers

import com.arellomobile.mvp.MvpView

interface ContactNumbersView : MvpView
