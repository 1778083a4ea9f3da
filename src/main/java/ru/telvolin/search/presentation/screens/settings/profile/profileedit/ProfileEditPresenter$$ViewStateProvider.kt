/*
 * Supplies the view state for ProfileEditPresenter by building a new ProfileEditView$$State on
 * every call.
 */
package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

open class `ProfileEditPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ProfileEditView$$State`()
}
