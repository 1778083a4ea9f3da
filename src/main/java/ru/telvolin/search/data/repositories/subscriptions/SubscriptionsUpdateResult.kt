/*
 * Records the outcome of a subscriptions sync: whether server data arrived, whether the local
 * cache changed and whether all subscriptions were deleted. The factories build the not-updated,
 * received and error cases.
 */
package ru.telvolin.search.data.repositories.subscriptions

data class SubscriptionsUpdateResult(
    val isSubscriptionsFromServerReceived: Boolean = false,
    val isLocalSubscriptionsUpdated: Boolean = false,
    val isAllSubscriptionsDeleted: Boolean = false
) {
    /**
     * True only when server data arrived and the cache actually changed.
     */
    fun isUpdated() = isSubscriptionsFromServerReceived && isLocalSubscriptionsUpdated

    fun isCacheSubscriptionsDifferFromServerMap() = isLocalSubscriptionsUpdated

    companion object {
        fun notUpdated() =
            SubscriptionsUpdateResult(isSubscriptionsFromServerReceived = false, isLocalSubscriptionsUpdated = false)

        fun fromUpdateInCacheData(isLocalSubscriptionsUpdated: Boolean) =
            SubscriptionsUpdateResult(isSubscriptionsFromServerReceived = true, isLocalSubscriptionsUpdated = isLocalSubscriptionsUpdated)

        /**
         * Has the same values as notUpdated, since every flag defaults to false.
         */
        fun errorWhenUpdated() = SubscriptionsUpdateResult()
    }
}
