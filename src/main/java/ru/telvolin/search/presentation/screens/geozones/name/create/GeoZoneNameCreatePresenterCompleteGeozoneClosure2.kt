package ru.telvolin.search.presentation.screens.geozones.name.create

import io.reactivex.functions.Consumer
import ru.telvolin.search.R

class GeoZoneNameCreatePresenterCompleteGeozoneClosure2(private val presenter: GeoZoneNameCreatePresenter) :
    Consumer<Any> {
    /*
   * Выполняется в случае ошибки
   * */
    override fun accept(error: Any) {
        val throwable: Throwable = error as Throwable
// Скрываю лоадер + отображаю алерт об ошибке с текстом об ошибки
        val viewState: GeoZoneNameCreateView = presenter.viewState
        viewState.hideProgressLoader()
        viewState.showErrorMessageDialog(
            throwable,
            R.string.error_text_geozone_creating
        )
        presenter.isGeozoneSaving = false
    }
}
