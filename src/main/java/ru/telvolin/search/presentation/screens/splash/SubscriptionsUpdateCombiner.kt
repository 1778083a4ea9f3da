/*
 * Turns the latest five optional subscriptions, together with one server update result, into the
 * next splash step. It first decides whether the user in effect has no subscriptions. It then
 * chooses a SplashSyncResult from that decision, the presence of a dependant subscription, the
 * sponsor stored in local data, and the presenter's global-data flag.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.functions.Function5
import ru.telvolin.search.data.models.subscription.StateEnum
import ru.telvolin.search.data.models.subscription.Subscription
import ru.telvolin.search.data.repositories.subscriptions.SubscriptionsUpdateResult
import ru.telvolin.search.util.Optional
import timber.log.Timber

/**
 * subsUpdateResult is fixed for each instance, so each server update needs its own combiner.
 */
class SubscriptionsUpdateCombiner(
    private val presenter: SplashPresenter,
    private val subsUpdateResult: SubscriptionsUpdateResult,
) : Function5<
        Optional<Subscription>,
        Optional<Subscription>,
        Optional<Subscription>,
        Optional<Subscription>,
        Optional<Subscription>,
        SplashSyncResult
        > {
    override fun apply(
        generalActiveOptional: Optional<Subscription>,
        dependantOptional: Optional<Subscription>,
        lightnessOptional: Optional<Subscription>,
        migrationOptional: Optional<Subscription>,
        superluckOptional: Optional<Subscription>,
    ): SplashSyncResult {
        Timber.d("onAfterSubscriptionsUpdate")

        // This counts as no subscriptions in two cases. The first is when the server reports that
        // all subscriptions are deleted. The second needs all of these: lightness, dependant and
        // migration are empty, general is empty or BLOCKED, and superluck is empty or ACTIVATING.
        // Example: general BLOCKED, superluck ACTIVATING and the other three empty gives true.
        // Example: an active general subscription gives false, unless the server flag is set.
        val allSubscriptionsDeleted: Boolean = subsUpdateResult.isAllSubscriptionsDeleted
                    ||
                    (lightnessOptional.isNull
                            && (generalActiveOptional.isNull
                            || generalActiveOptional.value?.state == StateEnum.BLOCKED)
                            && dependantOptional.isNull
                            && migrationOptional.isNull
                            && (superluckOptional.isNull
                            || superluckOptional.value?.state == StateEnum.ACTIVATING))

        return if (allSubscriptionsDeleted) {
            // no subscriptions on server, we can now fetch sponsors
            val localData = presenter.localData
            val sponsor: String? = localData.sponsor

            // With no stored sponsor the result is ReadyToGetSponsors(false). With a stored
            // sponsor the result is SubscriptionsNotFound, which carries that sponsor.
            if (sponsor == null) SplashSyncResult.ReadyToGetSponsors(false)
            else SplashSyncResult.SubscriptionsNotFound(sponsor)
        } else {
            // we have at least one subscription on server
            if (dependantOptional.isNull) {
                // Some subscription exists but none is dependant, so the choice depends only on
                // whether global data is already synchronized.
                if (presenter.isGlobalDataSynchronized) SplashSyncResult.GlobalDataSyncDone()
                else SplashSyncResult.ReadyToSyncGlobalData()

            } else {
                // A dependant subscription leads to a sponsor fetch with hasSubscriptions set to
                // true.
                SplashSyncResult.ReadyToGetSponsors(true)

            }
        }
    }
}
