/*
 * Error handler for turning the light off: it unwraps the throwable, builds an ErrorResponse from
 * it and shows one error dialog.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer
import retrofit2.HttpException
import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.room.dao.ConfigDao

class MainFragmentPresenterOnLightOffClickInlinedLetLambda2(
    val presenter: MainFragmentPresenter
): Consumer<Any> {
    override fun accept(item: Any) {
        val throwable = item as Throwable
        val e = ConfigDao.getNormalException(throwable)
        val response = ErrorResponse.of(e)
        // An HTTP error with a non-blank response message shows that message text, while a blank
        // or null message, or any non-HTTP error, shows the exception itself.
        if (e is HttpException) {
            if (!response.message.isNullOrBlank()) {
                (presenter.mViewStateAsView as MainFragmentView).showErrorMessageDialog(response.message!!)
            } else {
                (presenter.mViewStateAsView as MainFragmentView).showErrorMessageDialog(e)
            }
        } else {
            (presenter.mViewStateAsView as MainFragmentView).showErrorMessageDialog(e)
        }
    }
}
