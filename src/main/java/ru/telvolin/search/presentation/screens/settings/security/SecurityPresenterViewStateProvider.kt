/*
 * Gives Moxy a new SecurityView$$State each time a view state is requested for SecurityPresenter.
 */
package ru.telvolin.search.presentation.screens.settings.security

class `SecurityPresenter$$ViewStateProvider` : com.arellomobile.mvp.ViewStateProvider() {
    override fun getViewState(): com.arellomobile.mvp.viewstate.MvpViewState<*> {
        return ru.telvolin.search.presentation.screens.settings.security.`SecurityView$$State`()
    }
}
