package ru.telvolin.search.presentation.screens.settings.general

import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * The interface [GeneralView] for creation of view state for the [GeneralPresenter].
 */
interface GeneralView : BasicView {

}
