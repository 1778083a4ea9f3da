/*
 * Handles a failed route request by hiding the loader and showing a routing error dialog.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer
import retrofit2.HttpException
import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao

class MainFragmentPresenterBuildRouteClosure2(
    private val presenter: MainFragmentPresenter
) : Consumer<Any> {
    override fun accept(item: Any) {
        val throwable = item as Throwable

        presenter.mViewStateAsView.hideProgressLoader()

        val e = ConfigDao.getNormalException(throwable)
        // Server errors with code 500 or above show only the generic routing text, while other
        // HTTP codes such as 404 also pass the exception itself to the dialog.
        if (e is HttpException) {
            if (e.code() >= 500)
                presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_text_routing)
            else presenter.mViewStateAsView.showErrorMessageDialog(e, R.string.error_text_routing)
        } else {
            presenter.mViewStateAsView.showErrorMessageDialog(R.string.error_text_routing)
        }
    }
}
