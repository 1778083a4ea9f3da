/*
 * Saves an edited person through GlobalData and reports back to the view. The loader shows while
 * the request runs, and results are observed on the Android main thread. Either outcome hides the
 * loader and calls adapterRefresh; a failure also shows an error dialog.
 */
package ru.telvolin.search.presentation.screens.settings.general.notificationmode

import io.reactivex.android.schedulers.AndroidSchedulers

import ru.telvolin.search.data.models.person.Person
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.core.BasePresenter

class NotificationModePresenter(val globalData: GlobalData
) : BasePresenter<NotificationModeView>() {

    fun changingPerson(person: Person) {
        viewState.showProgressLoader()
        val disposable = globalData.changingPerson(person)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.hideProgressLoader()
                viewState.adapterRefresh()
            }, { e ->
                viewState.hideProgressLoader()
                viewState.showErrorMessageDialog(e)
                viewState.adapterRefresh()
            })
        // Tied to detach so a save still pending then stops delivering callbacks to the view.
        disposeOnDetach(disposable)
    }

}
