/*
 * Dagger subcomponent that injects a SosDialog, using only bindings from its parent graph.
 */
package ru.telvolin.search.presentation.di.presenter.sosdialog

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.more.SosDialog

@Subcomponent(modules = [])
interface SosDialogComponent {
    fun inject(dialog: SosDialog)
}
