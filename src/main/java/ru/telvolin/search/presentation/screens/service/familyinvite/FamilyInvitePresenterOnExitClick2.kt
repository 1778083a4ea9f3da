/*
 * Error callback for logout: it hides the loader, logs the error message, and shows an error
 * dialog with the logout-failure text through the presenter's view state.
 */
package ru.telvolin.search.presentation.screens.service.familyinvite

import android.util.Log

import io.reactivex.functions.Consumer

import ru.telvolin.search.R

class FamilyInvitePresenterOnExitClick2(private val presenter: FamilyInvitePresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.mViewStateAsView.hideProgressLoader()
        // Выводим ошибку
        Log.e("--====>>", " ${throwable.message}")
        presenter.mViewStateAsView.showErrorMessageDialog(throwable, R.string.error_text_userdata_logout)
    }
}
