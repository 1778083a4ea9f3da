package ru.telvolin.search.presentation.screens.geozones.geozone

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType

/** Tabs filtering the geozone's contacts: all, people, devices. */
class UsersFiltersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {

    init {
        addTab(newTab().setText(R.string.title_users).setTag(ContactType.ALL))
        addTab(newTab().setText(R.string.users_contacts).setTag(ContactType.USERS))
        addTab(newTab().setText(R.string.users_devices).setTag(ContactType.DEVICES))
    }

    fun getFilterChanges(): Flow<ContactType> = callbackFlow {
        val listener = object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                trySend(tab.tag as ContactType)
            }

            override fun onTabUnselected(tab: Tab) {}

            override fun onTabReselected(tab: Tab) {}
        }
        addOnTabSelectedListener(listener)
        awaitClose { removeOnTabSelectedListener(listener) }
    }
}
