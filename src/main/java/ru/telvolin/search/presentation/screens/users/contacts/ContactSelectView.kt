package ru.telvolin.search.presentation.screens.users.contacts

import com.arellomobile.mvp.MvpView

interface ContactSelectView : MvpView
