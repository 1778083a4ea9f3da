package ru.telvolin.search.presentation.screens.support

import com.arellomobile.mvp.InjectViewState

import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class SupportPresenter(val router: Router) : BasePresenter<SupportView>() {

    fun navigateToSendMessage() {
        router.navigateTo(Screens.SendMessage)
    }
}
