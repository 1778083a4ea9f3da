package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Consumer
import retrofit2.HttpException
import ru.telvolin.search.data.models.ErrorResponse
import ru.telvolin.search.data.room.dao.ConfigDao

/**
 * Consumer которая обрабатывает ошибки
 *
 * Для [HttpException] с непустым сообщением показывается это сообщение,
 * в остальных случаях показывается стандартный диалог ошибки
 */
class MainFragmentPresenterOnLightOnClickInlinedLetLambda2(
    private val presenter: MainFragmentPresenter
) : Consumer<Any> {

    override fun accept(t: Any) {
        val exception = ConfigDao.DefaultImpls.getNormalException(t as Throwable)
        val error = ErrorResponse.of(exception)
        if (exception is HttpException && !error.message.isNullOrBlank()) {
            presenter.mViewStateAsView.showErrorMessageDialog(error.message!!)
        } else {
            presenter.mViewStateAsView.showErrorMessageDialog(exception)
        }
    }
}
