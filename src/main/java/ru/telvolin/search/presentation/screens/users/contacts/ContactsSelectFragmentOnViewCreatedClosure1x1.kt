/*
 * Reacts to each search text change by swapping the search and clear icons and filtering the
 * fragment's adapter by the lowercased query.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import android.text.Editable
import android.widget.ImageView
import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.setVisible

/**
 * Обработчик изменения текста в поле поиска контактов
 *
 * @param owner корутина onViewCreated, создавшая обработчик
 */
class ContactsSelectFragmentOnViewCreatedClosure1x1(private val owner: ContactsSelectFragmentOnViewCreatedClosure) : (Editable) -> Unit {

    override fun invoke(sequence: Editable) {
        owner.fragment.requireView().findViewById<ImageView>(R.id.iconSearch).setVisible(sequence.isEmpty())
        owner.fragment.requireView().findViewById<ImageView>(R.id.iconClear).setVisible(sequence.isNotEmpty())
        // The adapter receives the query lowercased, e.g. "ABC" becomes "abc". Without a view,
        // requireView throws before this line is reached.
        owner.fragment.mAdapter?.mSearch = sequence.toString().toLowerCase()
        owner.fragment.mAdapter?.refresh()
    }
}
