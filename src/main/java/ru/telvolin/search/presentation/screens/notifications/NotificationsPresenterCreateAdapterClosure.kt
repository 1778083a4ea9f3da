/*
 * Handles the rate-app item's answers. Both answers first record the widget as shown. Positive
 * then opens the rate dialog and negative offers mailing support, each passing showRateAppItem as
 * read after that update.
 */
package ru.telvolin.search.presentation.screens.notifications

class NotificationsPresenterCreateAdapterClosure(
    private val presenter: NotificationsPresenter
) : NotificationClickListener {

    override fun onRatePositiveClick() {
        presenter.setRateAppWidgetShown()
        presenter.viewState.showRateAppDialog(
            showRateAppItem = presenter.showRateAppItem
        )
    }

    override fun onRateNegativeClick() {
        presenter.setRateAppWidgetShown()
        presenter.viewState.showOfferMailToSupportDialog(
            showRateAppItem = presenter.showRateAppItem
        )
    }
}
