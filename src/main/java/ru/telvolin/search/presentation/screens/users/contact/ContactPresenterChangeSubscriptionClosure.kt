package ru.telvolin.search.presentation.screens.users.contact

import io.reactivex.functions.Function

class ContactPresenterChangeSubscriptionClosure(private val presenter: ContactPresenter) : Function<Boolean, Any> {

   override fun apply(t: Boolean): Any = presenter.subscriptions.updatingAll(false)

}
