/*
 * Presenter holding a Router for an MvpView; it adds no behaviour beyond BasePresenter.
 */
package ru.telvolin.search.presentation.screens.support.faq

import com.arellomobile.mvp.MvpView

import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

@Suppress("unused")
class FaqPresenter(
    val router: Router
) : BasePresenter<MvpView>()
