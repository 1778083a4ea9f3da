/*
 * Holds the router and analytics as public properties that AboutAppFragment uses directly, and
 * declares no other members.
 */
package ru.telvolin.search.presentation.screens.support.aboutapp

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpView

import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class AboutAppPresenter(
    val router: Router,
    val analytics: Analytics
) : BasePresenter<MvpView>()
