/*
 * Gives Moxy a new ServiceConnectedViewState for the presenter each time getViewState is called.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.MvpViewState

class ServiceConnectedPresenterViewStateProvider : com.arellomobile.mvp.ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return ru.telvolin.search.presentation.screens.service.serviceconnected.ServiceConnectedViewState()
	}
}
