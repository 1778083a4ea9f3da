/*
 * Closed set of steps and outcomes a splash sync can report. Only ReadyToGetSponsors and
 * SubscriptionsNotFound carry values, and as data classes they are compared by content.
 */
package ru.telvolin.search.presentation.screens.splash

sealed class SplashSyncResult {
    class GlobalDataSyncDone : SplashSyncResult()
    class GlobalDataNotUpdated : SplashSyncResult()
    /** Список спонсоров пуст **/
    class SponsorsEmpty : SplashSyncResult()
    class SponsorsNotUpdated : SplashSyncResult()
    class SponsorsUpdated : SplashSyncResult()
    /** [hasSubscriptions] означает есть подписка или нет */
    data class ReadyToGetSponsors(val hasSubscriptions: Boolean) : SplashSyncResult()
    class ReadyToSyncGlobalData : SplashSyncResult()
    data class SubscriptionsNotFound(val sponsorName: String) : SplashSyncResult()
}
