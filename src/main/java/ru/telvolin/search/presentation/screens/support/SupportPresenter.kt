/*
 * Holds the router for the support screens and turns user actions into navigation commands;
 * navigate picks the FAQ screen that matches the shape of a node.
 */
package ru.telvolin.search.presentation.screens.support

import com.arellomobile.mvp.InjectViewState

import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

@InjectViewState
class SupportPresenter(val router: Router) : BasePresenter<SupportView>() {

    fun navigate(node: FaqNode) {
        router.navigateTo(
            when {
                !node.children.isNullOrEmpty() -> Screens.FaqHeaders(node)
                node.text != null -> Screens.FaqTextArticle(node)
                else -> Screens.FaqArticle(node)
            }
        )
    }

    fun back() {
        router.exit()
    }

    fun navigateToSendMessage() {
        router.navigateTo(Screens.SendMessage)
    }
}
