/*
 * View contract: the presenter only ever asks it to show a repeat dialog.
 */
package ru.telvolin.search.presentation.screens.autorisation

import com.arellomobile.mvp.MvpView

interface AuthorisationView : MvpView {
    fun createRepeatDialog(type: AuthorisationRepeat)
}
