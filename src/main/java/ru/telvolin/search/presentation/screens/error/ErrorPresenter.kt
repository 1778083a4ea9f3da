package ru.telvolin.search.presentation.screens.error

import com.arellomobile.mvp.InjectViewState
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
/**
 * Presenter of the error screen.
 *
 * @param globalData source of the user's name and person data.
 * @param localData tells whether the user is activated.
 * @param router - used for navigation
 */
class ErrorPresenter(
    val globalData: GlobalData,
    val localData: LocalData,
    val router: Router
) : BasePresenter<ErrorView>()
