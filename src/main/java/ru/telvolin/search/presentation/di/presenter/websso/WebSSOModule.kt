/*
 * Dagger module that builds a WebSSOPresenter from five dependencies supplied by the enclosing
 * graph: local data, authorization, the WebSSO client, the navigation router and analytics.
 * Neither the module method nor the subcomponent carries a scope annotation, so each request for
 * the presenter builds a new instance.
 */
package ru.telvolin.search.presentation.di.presenter.websso

import dagger.Module
import dagger.Provides

import ru.telvolin.search.data.network.WebssoClient
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.autorisation.websso.WebSSOPresenter
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.terrakok.cicerone.Router

@Module
class WebSSOModule {

	@Provides
	fun provideWebSSOPresenter(
		localData: LocalData,
		authorization: Authorization,
		webssoClient: WebssoClient,
		router: Router,
		analytics: Analytics
	): WebSSOPresenter = WebSSOPresenter(
		localData = localData,
		authorisation = authorization,
		webssoClient = webssoClient,
		router = router,
		analytics = analytics
	)
}
