/*
 * Screen commands for the splash presenter: dialog commands are kept, latest per kind, and
 * replayed to reattached views, while checkBackStack is never stored.
 */
package ru.telvolin.search.presentation.screens.splash

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SplashView : MvpView {
    fun showRepeatDialog(throwable: Throwable)
    fun showNoSubscriptionDialog(sponsor: String)

    @StateStrategyType(SkipStrategy::class)
    fun checkBackStack()
}
