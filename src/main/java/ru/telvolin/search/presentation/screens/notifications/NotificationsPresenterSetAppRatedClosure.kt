/*
 * Commit callback for setAppRated. It copies the committed state's isAppRated flag into the
 * presenter's localData, where onViewCreated reads it back.
 */
package ru.telvolin.search.presentation.screens.notifications

import ru.telvolin.search.presentation.screens.common_components.rate_app.RateAppState

class NotificationsPresenterSetAppRatedClosure(
    private val presenter: NotificationsPresenter
) : (RateAppState) -> Unit {

    override fun invoke(state: RateAppState) {
        presenter.localData.setAppRated(
            state.isAppRated
        )
    }
}
