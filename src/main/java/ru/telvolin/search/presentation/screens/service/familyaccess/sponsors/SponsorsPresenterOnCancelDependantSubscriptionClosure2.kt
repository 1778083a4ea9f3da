/*
 * Cancels the subscription held in the Optional and wraps the outcome, together with the matching
 * billing service, in a CancelSubscriptionResult. An API failure from the cancel call is logged
 * and turned into false, so the call itself never makes the stream error.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import io.reactivex.Observable
import io.reactivex.functions.Function

import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.util.Optional

import timber.log.Timber

/*
        Мапим успех отмены подписки на сам результат, если не удалось извличь необходимые данные - мапим на пустой результат
         */
class SponsorsPresenterOnCancelDependantSubscriptionClosure2(
    private val presenter: SponsorsPresenter
) : Function<Optional<Subscription?>, Observable<CancelSubscriptionResult>> {

    override fun apply(subscriptionOptional: Optional<Subscription?>): Observable<CancelSubscriptionResult> {
        return subscriptionOptional.value?.let { subscription ->
            val subscriptionBillingServiceId = subscription.billingServiceId
            // This takes the first billing service whose id equals the subscription's. If none
            // matches, it stays null, and that null is passed into the result.
            val selectedBillingService = presenter.billingServices.all
                .filter { it.billingServiceId == subscriptionBillingServiceId }
                .firstOrNull()

            return presenter
                .subscriptions.cancel(subscription)
                .onErrorResumeNext(Function<Throwable, Observable<Boolean>> { t ->
                    Timber.e(t, "Cancel dependant subscription failed: API error")

                    Observable.just(false)
                })
                .map { CancelSubscriptionResult(selectedBillingService, it) }
        } ?: Observable.just(CancelSubscriptionResult())
    }
}
