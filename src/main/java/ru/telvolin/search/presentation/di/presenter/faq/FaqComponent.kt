package ru.telvolin.search.presentation.di.presenter.faq

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment

/**
 * Faq component
 *
 */
@Subcomponent()
interface FaqComponent {
    /**
     * Inject member
     */
    fun inject(fragment: FaqBrowserFragment)
}
