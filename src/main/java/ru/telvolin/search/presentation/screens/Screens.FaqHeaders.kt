package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.faq.FaqHeadersFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqNode

data class FaqHeaders @JvmOverloads constructor(
    val node: FaqNode? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment = FaqHeadersFragment().apply {
        this.node = this@FaqHeaders.node
    }
}
