/*
 * Holds only the router the fragment uses to open screens, with no logic of its own.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class ConfidentialityPresenter(
    val router: Router
) : BasePresenter<ConfidentialityView>()
