package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.faq.FaqArticleFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqNode

data class FaqArticle constructor(
    val node: FaqNode
) : SupportAppScreen() {
    override fun getFragment(): Fragment = FaqArticleFragment().apply {
        this.node = this@FaqArticle.node
    }
}
