/*
 * A suspending wrapper that returns the Boolean observable from the presenter's feature refresh.
 */
package ru.telvolin.search.presentation.screens.splash

import io.reactivex.Observable

class RefreshFeaturesStep(private val presenter: SplashPresenter) {
    suspend fun run(): Observable<Boolean> = presenter.refreshFeatures()
}
