/*
 * Dagger subcomponent that injects WebSSOFragment with the bindings WebSSOModule provides.
 */
package ru.telvolin.search.presentation.di.presenter.websso

import dagger.Subcomponent

import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOFragment

@Subcomponent(
	modules = [WebSSOModule::class]
)
interface WebSSOComponent {
	fun inject(webSSOFragment: WebSSOFragment)
}
