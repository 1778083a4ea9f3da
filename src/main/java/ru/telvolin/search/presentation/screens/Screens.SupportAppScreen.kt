package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

/** Base screen; when [delegate] is set, fragment creation and the screen key are taken from it. */
abstract class SupportAppScreen(val delegate: SupportAppScreen? = null) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
  override fun getFragment(): Fragment = delegate?.fragment ?: TODO()
  final override fun getScreenKey(): String = delegate?.screenKey ?: requireNotNull(javaClass.canonicalName)
}
