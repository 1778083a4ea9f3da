package ru.telvolin.search.presentation.screens.users.contacts

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ru.telvolin.search.presentation.extensions.hide

/**
 * Скрывает клавиатуру при нажатии кнопки поиска на клавиатуре
 *
 * @param owner корутина onViewCreated, создавшая обработчик
 */
class ContactsSelectFragmentOnViewCreatedClosure1x2(private val owner: ContactsSelectFragmentOnViewCreatedClosure) :
TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) owner.fragment.activity.hide()
        return false
    }
}
