package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.telvolin.search.presentation.screens.support.faq.FaqTextArticleFragment

data class FaqTextArticle constructor(
    val node: FaqNode
) : SupportAppScreen() {
    override fun getFragment(): Fragment = FaqTextArticleFragment().apply {
        this.node = this@FaqTextArticle.node
    }
}
