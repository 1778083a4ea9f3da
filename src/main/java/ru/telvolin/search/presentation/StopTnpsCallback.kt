package ru.telvolin.search.presentation

import com.google.gson.Gson
import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsState

/**
 * Сохраняем счётчик запусков и кэш опросов TNPS при остановке приложения
 */
internal class StopTnpsCallback(private val presenter: MainPresenter) : (TnpsState) -> Unit {
    override fun invoke(state: TnpsState) {
        presenter.tnpsDataSource.tnpsAppStartedCounter = state.appStartedCounter
        presenter.tnpsDataSource.setTnpsCachedPolls(Gson().toJson(state.cachedPolls))
    }
}
