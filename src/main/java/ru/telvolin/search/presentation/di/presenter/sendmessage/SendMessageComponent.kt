/*
 * Dagger subcomponent that injects a SendMessageFragment without any module of its own, so it
 * relies only on bindings already visible to it, such as those of its parent component.
 */
package ru.telvolin.search.presentation.di.presenter.sendmessage

import dagger.Subcomponent
import ru.telvolin.search.presentation.screens.support.sendmessage.SendMessageFragment

@Subcomponent
interface SendMessageComponent {
    fun inject(fragment: SendMessageFragment)
}
