package ru.telvolin.search.presentation.screens.settings.general

import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

/**
 * The presenter for [GeneralView]. Supports caching by Moxy.
 * The view is available via the [getViewState] method
 *
 * @property router router used to open the notification settings screens
 */

class GeneralPresenter(
    val router: Router): BasePresenter<GeneralView>()
{
}
