/*
 * Adapts TextWatcher to optional lambdas: each callback forwards its arguments to the matching
 * lambda, or does nothing when that lambda is null.
 */
package ru.telvolin.search.presentation.text

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(
    val beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    val onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    val afterTextChanged: ((Editable) -> Unit)? = null
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        afterTextChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    /**
     * Locks on the watcher instance; the other two callbacks take no lock.
     */
    @Synchronized
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }
}
