/*
 * Coroutine block run when a users update finishes: if the update failed it reports the error, and
 * in every case it then reloads users and geo zones.
 */
package ru.telvolin.search.presentation.screens.main

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao

class MainFragmentPresenterOnFinishUpdateClosure(
    private val presenter: MainFragmentPresenter,
    private val throwable: Throwable?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (throwable != null) {
            val e = ConfigDao.getNormalException(throwable)
            // An IOException after unwrapping gets a disconnected banner, while any other error,
            // such as an HTTP error, gets a dialog with the users updating error text.
            if (e is IOException) {
                presenter.mViewStateAsView.showErrorBanner(
                    R.string.dialog_info_btn_internet_disconnected
                )
            } else {
                presenter.mViewStateAsView.showErrorMessageDialog(
                    e,
                    R.string.error_text_users_updating
                )
            }
        }
        presenter.refreshUsers()
        presenter.refreshGeoZones()
    }
}
