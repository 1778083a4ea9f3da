package ru.telvolin.search.presentation.screens.support.sendmessage

import android.text.Editable
import android.text.TextWatcher

/**
 * Listener that receives a callback only with the resulting text when it is changed.
 */
abstract class AfterTextChangedListener : TextWatcher {
    abstract fun onAfterTextChanged(editable: Editable?)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = onAfterTextChanged(s)
}
