package ru.telvolin.search.presentation.screens.splash

import io.reactivex.functions.Function

class AllSubscriptionsSync(private val presenter: SplashPresenter) : Function<Boolean, Any> {
    override fun apply(it: Boolean) = presenter.subscriptions.syncAllFromServerObservable(false)
}
