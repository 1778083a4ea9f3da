/*
 * Dagger subcomponent for the support screen and its FAQ header and article fragments. It installs
 * SupportModule so they can obtain a SupportPresenter from it.
 */
package ru.telvolin.search.presentation.di.presenter.support

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.support.SupportFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqArticleFragment
import ru.telvolin.search.presentation.screens.support.faq.FaqHeadersFragment

@Subcomponent(modules = [SupportModule::class])
interface SupportComponent {
    fun inject(fragment: SupportFragment)
    fun inject(fragment: FaqArticleFragment)
    fun inject(fragment: FaqHeadersFragment)
}
