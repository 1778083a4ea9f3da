/*
 * Handles a failed location refresh request by showing an error and resetting the refresh state.
 */
package ru.telvolin.search.presentation.screens.main

import ru.telvolin.search.R

/**
 * Обрабатываем ошибку запроса на обновление локаций
 * Отображаем сообщение об ошибке
 */
class MainFragmentPresenterOnRefreshClickClosure2(
    private val presenter: MainFragmentPresenter,
    private val userId: String
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        presenter.mViewStateAsView.showErrorMessageDialog(p1,R.string.error_text_locations_requesting)
        presenter.mViewStateAsView.stopRefreshAnimation(true)
        // The requesting flag is cleared and onLocationUpdate still runs for userId despite the
        // failure; a null selectedUser leaves no flag to clear.
        presenter.selectedUser?.requesting = false
        presenter.onLocationUpdate(userId)
    }
}
