/*
 * Saves an edited profile through GlobalData and tells the view when the save ends. Results are
 * switched to the Android main thread before the view is touched.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import io.reactivex.android.schedulers.AndroidSchedulers

import ru.telvolin.search.data.models.profile.Profile
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.core.BasePresenter

class AutoExitPresenter(val globalData: GlobalData) : BasePresenter<AutoExitView>() {

    /**
     * Both outcomes hide the loader and redraw, so the fragment's early checkmark is replaced by
     * what globalData.profile then holds. An error also shows a dialog built from the throwable.
     * The subscription is handed to disposeOnDetach.
     */
    fun changeAutoLogout(profile: Profile) {
        disposeOnDetach(
            globalData.changingProfile(profile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewState.hideProgressLoader()
                        viewState.adapterRefresh()
                    },
                    { throwable ->
                        viewState.adapterRefresh()
                        viewState.hideProgressLoader()
                        viewState.showErrorMessageDialog(throwable)
                    })
        )
    }
}
