/*
 * View contract for the security settings screen: binding PIN and fingerprint switches and showing
 * both PIN dialogs.
 */
package ru.telvolin.search.presentation.screens.settings.security

import ru.telvolin.search.presentation.screens.core.BasicView

interface SecurityView : BasicView {

    fun bindSecurityChanges(isSecurityPinEnabled: Boolean, isSecurityTouchId: Boolean)

    fun showPinNecessaryDialog()

    fun showPinDialog(useFingerprint: Boolean)
}
