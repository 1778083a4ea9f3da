/*
 * Shows a RecyclerView of contacts filtered by a contact type taken from the fragment arguments,
 * and titles the screen to match that type. onAttach injects the presenter from a component that
 * onDetach clears. onViewCreated builds the adapter, hands the removing ids and search query to
 * the presenter, and launches a refresh coroutine. The presenter answers through refreshList,
 * which replaces the adapter data and re-applies the filter. onStartUpdate queues geozone and
 * location updates, and onFinishUpdate refreshes the list again and reports any error.
 */
package ru.telvolin.search.presentation.screens.users.select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import io.reactivex.Observable
import java.io.IOException
import java.util.ArrayList
import kotlinx.android.synthetic.main.fragment_users_select.*
import kotlinx.coroutines.launch
import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.usersselect.UsersSelectModule
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.core.ProgressBarStates
import ru.telvolin.search.presentation.screens.core.ToolbarStates

class UsersSelectFragment : BaseFragment(),
    UsersSelectView {

    companion object

    private val removingIds: ArrayList<String> by argument("arg_removing_msisdns", arrayListOf<String>())
    /**
     * The same filter picks the screen title in onResume and the adapter filter in onViewCreated
     * and refreshList; other classes can read it but only this class can set it.
     */
    var selectedFilter: ContactType by argument("arg_contact_type", ContactType.ALL)
        private set
    private var showArrows: Boolean by argument("arg_show_arrows", false)
    private var navBarState: NavigationBarStates by argument("arg_show_nav_bar", NavigationBarStates.HIDDEN)

    private lateinit var mAllAdapter: UsersAdapter

    @InjectPresenter
    lateinit var presenter: UsersSelectPresenter

    /**
     * Lazy, so navBarState is read from the arguments on first access rather than at construction.
     */
    override val fragmentSettings: FragmentSettings by lazy {
        FragmentSettings(
            toolbarState = ToolbarStates.BACK_BUTTON,
            navigationBarState = navBarState,
            titleId = R.string.title_users_select,
            progressBarState = ProgressBarStates.FIRST
        )
    }

    /**
     * Returns the field filled by injection in onAttach, so injection must happen before the
     * presenter is requested.
     */
    @ProvidePresenter
    fun onCreate() = presenter

    override fun onResume() {
        super.onResume()
        // For example, DEVICES_ONLY gives the only-devices title, while ALL or any other value
        // falls back to the generic title.
        val title = when (selectedFilter) {
            ContactType.USERS_ONLY -> getString(R.string.title_users_select_only_users)
            ContactType.DEVICES_ONLY -> getString(R.string.title_users_select_only_devices)
            else -> getString(R.string.title_users_select)
        }
        setTitle(title)
    }

    /**Добавляет обновляемые данные.*/

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // The same flag goes to both update calls, so geozones and locations are refreshed under
        // one caching choice.
        val needToUpdateData = shouldUseCache
        with(observables) {
            add(presenter.geozones.updatingAll(needToUpdateData))
            add(presenter.locations.updatingAll(needToUpdateData))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //<editor-adapter RecyclerView

        val contactType = selectedFilter
        // The listener and the initial filter both capture the filter as it stands now, applied
        // before any contacts arrive.
        mAllAdapter = UsersAdapter(
            UsersSelectPresenterCreateAdapterListenerClosure(presenter, contactType),
            showArrows
        ).apply { this.filterContacts(contactType) }
        rvContacts.adapter = mAllAdapter
        rvContacts.layoutManager = LinearLayoutManager(context)

        //</editor-adapter RecyclerView

        presenter.mRemovingIds = removingIds
        presenter.search = searchQuery
        presenter.presenterScope.launch(block = UsersSelectPresenterRefreshListClosure(presenter))
    }

    /**Добавляет в очередь UI-потока обновление контактов через вызов refreshList.*/
    override fun refreshList(users: ArrayList<ContactInfo>, isSearch: Boolean) {
        // This is set on the calling thread right away; the list change itself is posted and is
        // skipped when the fragment has no activity.
        mAllAdapter.isSearch = isSearch
        activity?.runOnUiThread {
            // Both lists are emptied first, then filterContacts runs after notifying, so the
            // filtered view matches selectedFilter for the new data.
            mAllAdapter.allContacts.clear()
            mAllAdapter.filteredContacts.clear()
            mAllAdapter.allContacts.addAll(users)
            mAllAdapter.notifyDataSetChanged()
            mAllAdapter.filterContacts(selectedFilter)
        }
    }

    override fun onBeforeStop() {
        presenter.compositeDisposable.clear()
    }

    override fun onFinishUpdate(e: Throwable?) {

        // The list is refreshed whether or not the update failed.
        presenter.presenterScope.launch(block = UsersSelectPresenterRefreshListClosure(presenter))

        e?.let {

            // IOException leads to a connection banner; anything else shows a dialog with the
            // error and a generic updating message.
            val normalException = it.getNormalException()

            when (normalException) {
                is IOException -> presenter.viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> presenter.viewState.showErrorMessageDialog(normalException, R.string.error_text_users_updating)
            }

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_users_select, container, false)

    override fun onAttach(context: Context) {
        SearchApp.instance.apply {
            //<editor-Checking the component
            if (usersSelectComponent == null) {
                usersSelectComponent = activityComponent?.addUsersSelectComponent(UsersSelectModule())
            }
            usersSelectComponent?.inject(this@UsersSelectFragment)
            //</editor-Checking the component
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        //<editor-Deleting the component
        SearchApp.instance.usersSelectComponent = null
        //</editor-Deleting the component
        super.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
