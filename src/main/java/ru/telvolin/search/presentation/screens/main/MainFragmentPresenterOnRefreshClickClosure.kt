package ru.telvolin.search.presentation.screens.main

/**
 * При успешном запросе на локации останавливаем анимацию обновления и обновляем локацию пользователя
 */
class MainFragmentPresenterOnRefreshClickClosure(
    private val presenter: MainFragmentPresenter,
    private val userId: String
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        presenter.mViewStateAsView.stopRefreshAnimation(true)
        presenter.selectedUser?.requesting = false
        presenter.onLocationUpdate(userId)
    }
}
