/*
 * Sits between the presenter and the attached views, recording each createRepeatDialog call as a
 * command before forwarding it to every view.
 */
package ru.telvolin.search.presentation.screens.autorisation

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

open class `AuthorisationView$$State` : MvpViewState<AuthorisationView>(), AuthorisationView {

    inner class CreateRepeatDialogCommand(val type: AuthorisationRepeat) :
        ViewCommand<AuthorisationView>("createRepeatDialog", AddToEndSingleStrategy::class.java) {
        override fun apply(view: AuthorisationView) {
            view.createRepeatDialog(type)
        }
    }


    override fun createRepeatDialog(type: AuthorisationRepeat) {
        val command = CreateRepeatDialogCommand(type)
        val viewCommands = mViewCommands
        // Under AddToEndSingleStrategy the new command replaces any earlier one in the queue. With
        // no view attached, the latest repeat type is kept and delivered when a view attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        val views = mViews
        views.forEach {
            it.createRepeatDialog(type)
        }
        viewCommands.afterApply(command)
    }
}
