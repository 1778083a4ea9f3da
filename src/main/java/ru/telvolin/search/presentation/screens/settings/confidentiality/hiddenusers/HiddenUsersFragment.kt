/*
 * Shows the users marked hidden and lets the user unhide one, open one on the main map, or pick
 * another to hide. onViewCreated builds the adapter from the presenter's repositories. onStart
 * reads a user id left in the result store by the users-select screen, and updateHiddenList then
 * saves that user as hidden. onStartUpdate adds location and geo-zone refreshes to the shared
 * update, and onFinishUpdate reports any error and refreshes the list. onSearch filters the hidden
 * users into the adapter's list.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality.hiddenusers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.data.repositories.contactinfo.update
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.extensions.getNormalException

class HiddenUsersFragment : BaseFragment(), HiddenUsersView {

    @Inject
    @InjectPresenter
    lateinit var presenter: HiddenUsersPresenter

    internal var mAdapter: HiddenUsersAdapter? = null

    var mUserId: String? = null

    /**
     * Passed to the adapter; every click is routed through the presenter's repositories, view
     * state and router.
     */
    internal val listener = object : HiddenUsersClickListener {
        override fun onRemoveClick(info: ContactInfo) {
            presenter.viewState.showProgressLoader()
            // The flag is cleared on the adapter's own item before the save is sent, so the item
            // already reads as visible while the update runs.
            info.attributes.isHidden = false
            presenter.disposeOnDetach(
                presenter.users.update(info)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        HiddenUsersPresenterHiddenExcludeClosure(presenter),
                        HiddenUsersPresenterHiddenExcludeClosure2(presenter)
                    )
            )
        }

        override fun onShowClick(info: ContactInfo) {
            val userId = info.id
            // The id is stored under this screen's key before navigating, so the map side can read
            // which user to show.
            presenter.resultStore.addScreenData(Screens.HiddenUsers().screenKey, ResultType.USER_ID, userId)
            presenter.router.newRootScreen(Screens.MainMap(userId))
        }

        override fun onAddClick() {
            // Opening the users-select screen runs as a coroutine in the presenter's scope. The
            // chosen user comes back through the result store, which onStart reads.
            presenter.presenterScope.launch(block = HiddenUsersPresenterRouteToUsersSelectClosure(presenter))
        }
    }

    /**
     * Injection runs before super.onAttach so the presenter is set before the base class attaches.
     * If the settings component is null, nothing is injected.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).settingsComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Clearing the component here means the next attach gets a fresh one from the registry.
     */
    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSettingsComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_hidden_users, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = HiddenUsersAdapter(
            listener,
            presenter.users,
            presenter.states,
            presenter.locations,
            presenter.geoZones
        )
        requireView().findViewById<RecyclerView>(R.id.rvUsers).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvUsers).layoutManager = LinearLayoutManager(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The id stays in mUserId until updateHiddenList uses it and clears it.
        val data = presenter.resultStore.getScreenData(Screens.UsersSelect().screenKey)
        mUserId = data?.get(ResultType.USER_ID) as String?
        val msisdn = data?.get(ResultType.MSISDN) as String?
        updateHiddenList()
    }

    /**
     * shouldUseCache comes from the base class and is passed through unchanged to both refreshes.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.locations.updatingAll(shouldUseCache))
        observables.add(presenter.geoZones.updatingAll(shouldUseCache))
    }

    /**
     * After unwrapping, an IOException shows the offline banner and any other error shows a
     * dialog. The list is refreshed on success as well.
     */
    override fun onFinishUpdate(throwable: Throwable?) {
        if (throwable != null) {
            val exception = throwable.getNormalException()
            if (exception is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(exception, R.string.error_text_users_updating)
            }
        }
        updateHiddenList()
    }

    override fun adapterRefresh() {
        mAdapter?.refresh()
    }

    override fun onSearch(query: String) {
        refreshList(query)
    }

    /**
     * The query should already be lower-case, because only the name is lowercased here. For
     * example, "ann" matches the name "Anna", and "79" matches the msisdn "+7912…". An empty query
     * keeps every hidden user.
     */
    private fun refreshList(searchInLowerCase: String) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val users = if (searchInLowerCase.isEmpty()) {
                presenter.users.getAllHidden(null)
            } else {
                presenter.users.getAllHidden(null).filter {
                    it.name.toLowerCase().contains(searchInLowerCase) || it.msisdn.orEmpty().contains(searchInLowerCase)
                }
            }
            // The list is replaced in place and fully redrawn. If no adapter has been created yet,
            // nothing happens.
            mAdapter?.let { adapter ->
                adapter.mHiddenUsers.clear()
                for (user in users) {
                    adapter.mHiddenUsers.add(user)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun updateHiddenList() {
        mAdapter?.refresh()

        mUserId?.let { userId ->
            val user = presenter.users.getByIdBlocking(userId, false)
            // The id is cleared before the save, so a later call from onFinishUpdate does not hide
            // the same user again.
            mUserId = null
            user?.let {
                // The copy is what gets modified and saved, which leaves the loaded object
                // unchanged.
                val userCopy = it.copy()
                userCopy.attributes?.isHidden = true
                presenter.disposeOnDetach(
                    presenter.users.update(userCopy)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            HiddenUsersPresenterChangeUserLocalClosure(presenter),
                            HiddenUsersPresenterChangeUserLocalClosure2(presenter)
                        )
                )
            }
        }
    }
}
