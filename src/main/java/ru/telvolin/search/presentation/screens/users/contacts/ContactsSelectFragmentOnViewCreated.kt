/*
 * Sets up the contact selection screen once the fragment's view exists. The contacts list gets a
 * vertical layout and an adapter built by the fragment's presenter from the fragment's current
 * flags, removal list, search query and screen id. Clicks on the new-contact row and on the clear
 * icon go to the fragment itself. Search text changes and keyboard actions go to two helper
 * closures that receive this object.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.text.SimpleTextWatcher

class ContactsSelectFragmentOnViewCreatedClosure(
    val fragment: ContactsSelectFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // requireView throws if the fragment has no view yet, so this must only run after the view
        // is created.
        val root = fragment.requireView()

        // Инициализация списка контактов
        val rvContacts = root.findViewById<RecyclerView>(R.id.rvContacts)
        rvContacts.setHasFixedSize(true)
        rvContacts.layoutManager = LinearLayoutManager(fragment.context)
        rvContacts.setAdapter(
            fragment.presenter.createAdapter(
                fragment.mShowUsers,
                fragment.mRemovingMsisdns,
                fragment.searchQuery,
                fragment.mShowNewUser,
                fragment.mScreenId
            )
        )

        // Иконка создания нового контакта
        val newContact = root.findViewById<LinearLayout>(R.id.newContact)
        // The fragment is passed as the listener, so it must implement View.OnClickListener.
        newContact.setOnClickListener(fragment)
        if (fragment.mShowNewUser) newContact.show()
        else newContact.hide()

        // Поле поиска
        root.findViewById<EditText?>(R.id.etSearch)
            ?.addTextChangedListener(SimpleTextWatcher(afterTextChanged = ContactsSelectFragmentOnViewCreatedClosure1x1(this)))
        root.findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(ContactsSelectFragmentOnViewCreatedClosure1x2(this))
        root.findViewById<ImageView>(R.id.iconClear).setOnClickListener(fragment)
    }
}
