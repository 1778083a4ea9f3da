/*
 * Unpacks a cache-update bundle into the cached subscriptions, the server subscriptions and the
 * flag saying whether local subscriptions were updated. It passes them in that order to
 * Subscriptions.updateSubscriptionsInMemory and returns its result.
 */
package ru.telvolin.search.data.repositories.subscriptions;

import io.reactivex.functions.Function;

public final class UpdateSubscriptionsInMemory implements Function<Subscriptions.SubscriptionsUpdateInCacheData, SubscriptionsUpdateResult> {

    public static final UpdateSubscriptionsInMemory INSTANCE = new UpdateSubscriptionsInMemory();

    @Override
    public SubscriptionsUpdateResult apply(Subscriptions.SubscriptionsUpdateInCacheData requestResult) {
        return Subscriptions.updateSubscriptionsInMemory(
                requestResult.getCachedSubs(),
                requestResult.getServerSubs(),
                requestResult.isLocalSubscriptionsUpdated()
        );
    }

}
