/*
 * Shows one geozone on a web-view map, with a bottom sheet listing the users tied to it, a
 * notify-all switch and a user filter. The fragment is the GeozoneView of an injected
 * GeozonePresenter: the presenter loads the zone and its rules, then calls back updateCardView,
 * refreshList, bindGeoZoneNotificationsState and setSwitchEnabled to fill the sheet. Order
 * matters: onAttach injects the presenter before anything reads it, and onViewCreated stores the
 * WebView and FABs before the sheet behavior and adapter are built. Update results come through
 * onStartUpdate and onFinishUpdate, which refresh the card and redraw the map only when the zone
 * on it changed. Navigation goes through presenter.router, and picker results come back through
 * presenter.resultStore.
 */
package ru.telvolin.search.presentation.screens.geozones.geozone

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Job

import ru.telvolin.search.R
import ru.telvolin.search.data.models.ContactType
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.concealAnimation
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.extensions.showAnimation
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.NavigationBarStates
import ru.telvolin.search.presentation.screens.core.ToolbarStates
import ru.telvolin.search.presentation.utils.PermissionsUtil
import ru.telvolin.search.presentation.widget.DeprecateedBottomSheetBehavior

class GeozoneFragment : BasicMapFragment(), GeozoneView {
    /**
     * Assigned from the presenter in onAttach, after injection; reading it before then throws,
     * since it is lateinit.
     */
    override lateinit var mMapClient: MapClient
    /**
     * Read from the fragment arguments under ARG_GEOZONE_ID; when the argument is absent, the
     * empty-string default is passed as is to presenter.receiveGeoZone.
     */
    private var mGeozoneId: String by argument(ARG_GEOZONE_ID, "")
    /**
     * Sets the first sheet state: true opens it expanded, false collapsed.
     */
    private var mStateExpanded: Boolean by argument(ARG_STATE_EXPANDED, false)

    /**
     * Null until the sheet is set up, so every use goes through a safe call; a null behavior makes
     * state reads return null and state writes do nothing.
     */
    private var mDeprecateedBottomSheetBehavior: DeprecateedBottomSheetBehavior<*>? = null
    /**
     * When true, the menu shows miCreate and hides miEdit; when false, the reverse.
     */
    private var mIsGeozoneComplete: Boolean by argument(ARG_IS_GEOZONE_COMPLETE, false)
    /**
     * Assigned in onAfterCreateMenu; reading either item before the menu exists throws.
     */
    private lateinit var miCreate: MenuItem
    private lateinit var miEdit: MenuItem
    /**
     * Created only when the bottom view is found; the safe calls skip filtering and data updates
     * when it is null.
     */
    var mAllAdapter: UsersAdapter? = null

    /**
     * Holds the last filter emitted by UsersFiltersView; ALL matches the filter the adapter starts
     * with.
     */
    var selectedFilter: ContactType = ContactType.ALL

    private var filterJob: Job? = null

    /**
     * Filled by gzComponent.inject in onAttach; if the registry has no gzComponent, the call is
     * skipped and this stays uninitialized.
     */
    @Inject
    lateinit var presenter: GeozonePresenter

    /**
     * Given to UsersAdapter: a tap opens the rules editor for that user in this geozone, and
     * removal asks for confirmation first.
     */
    private val listener = object : OnUserClickListener {
        override fun onUserClick(userId: String?) {
            presenter.router.navigateTo(Screens.GzRulesEdit(userId, presenter.geoZoneId))
        }

        override fun onUserRemoveClick(info: ContactInfo) {
            showRemoveDialog(info)
        }
    }

    override fun onAfterOnBeforeDestroyView() {
        // The callback's handlers call requireView, which throws once the view is gone, so it is
        // detached during teardown.
        mDeprecateedBottomSheetBehavior?.bottomSheetCallback = null
    }

    override fun onAttach(context: Context) {
        ((requireContext().applicationContext as ComponentRegistry).getGzComponent())?.inject(this)
        // Injection comes first because presenter is lateinit and is read on the next line.
        super.onAttach(context)
        mMapClient = presenter.mapClient
    }

    override fun onDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearGzComponent()
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Picks up a user chosen on the user-select screen: if its stored data holds a USER_ID,
        // opens the rules editor for that user with the zone's poiId; with no data or no id
        // nothing happens.
        presenter.resultStore.getScreenData(Screens.UsersSelect().screenKey)?.let {
            (it[ResultType.USER_ID] as String?)?.let { name ->
                presenter.router.navigateTo(Screens.GzRulesEdit(name, presenter.geoZone.poiId))
            }
        }
    }

    // A collapsed sheet leaves the screen, otherwise the sheet is collapsed first
    override fun onAfterBackPressed(): Boolean {
        // With a null behavior the comparison is false and the assignment below is skipped, so
        // back is still consumed but does nothing.
        if (mDeprecateedBottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            presenter.router.backTo(Screens.GeoZones())
        } else {
            mDeprecateedBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Back is reported as handled in both branches.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbarState = if (!mIsGeozoneComplete) {
            ToolbarStates.BACK_BUTTON
        } else {
            ToolbarStates.NONE_BUTTON
        }
        super.onViewCreated(view, savedInstanceState)
        // Both clicks go to this fragment as the listener, and onAfterClick dispatches them by
        // view id.
        view.findViewById<LinearLayout>(R.id.layNotifyAll).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.newUser).setOnClickListener(this)
        // Starts loading the zone for the argument id before the map and the sheet are set up.
        presenter.receiveGeoZone(mGeozoneId)
        // wMapLoadUrl posts to this field and does nothing while it is null, so it must be set
        // before map setup.
        webView = view.findViewById<WebView>(R.id.map)
        injectFabs(view.findViewById<FrameLayout>(R.id.fabMeGeo),
                   view.findViewById<FrameLayout>(R.id.fabLayersGeo))
        onAfterCreateView()
    }

    override fun onBeforeOnAfterCreateView() {
        // The sheet is the R.id.dependency view, and its first state follows mStateExpanded.
        mDeprecateedBottomSheetBehavior =
            DeprecateedBottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.dependency))
        if (mStateExpanded) {
            mDeprecateedBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            mDeprecateedBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        mDeprecateedBottomSheetBehavior?.bottomSheetCallback = object : DeprecateedBottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging, settling or full expansion hides the FAB controls and the right
                // buttons, and only collapsed or hidden brings them back; any other state leaves
                // them as they are.
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING,
                    BottomSheetBehavior.STATE_SETTLING,
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        hideFabControls()
                        requireView().findViewById<CardView>(R.id.rightBtns).concealAnimation()
                    }
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        showFabControls()
                        requireView().findViewById<CardView>(R.id.rightBtns).showAnimation()
                    }
                }
            }

            // The slide offset is ignored; visibility changes only on state changes.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        val bottom = requireView().findViewById<View>(R.id.bottom)
        if (bottom != null) {
            presenter.receiveGeoZone(mGeozoneId)

            // The adapter takes the presenter's geoZoneId and rules, so receiveGeoZone runs just
            // before it.
            mAllAdapter = UsersAdapter(listener,
                                       bottom.context,
                                       presenter.geoZoneId,
                                       presenter.rules)
            // Starts unfiltered, matching the default of selectedFilter.
            mAllAdapter?.filterContacts(ContactType.ALL)

            bottom.findViewById<RecyclerView>(R.id.rvGeozoneUsers).adapter = mAllAdapter
            bottom.findViewById<RecyclerView>(R.id.rvGeozoneUsers).layoutManager =
                LinearLayoutManager(bottom.context)

            // Switch changes go straight to the presenter's listener; a tap on layNotifyAll flips
            // the switch in onAfterClick and so reaches the same listener.
            bottom.findViewById<SwitchCompat>(R.id.swtNotifyAll)?.setOnCheckedChangeListener(
                presenter.getOnCheckedChangeListener())
        }
        // Runs once the view lifecycle is at least CREATED, with onViewCreated on the presenter
        // ahead of the first list refresh.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            presenter.onViewCreated()
            presenter.refreshList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_geozone, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An empty list hides the RecyclerView and three users show it; the adapter gets the data
     * either way.
     */
    override fun refreshList(users: ArrayList<ContactInfo>) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            requireView().findViewById<RecyclerView>(R.id.rvGeozoneUsers)
                .visibility = if (users.size == 0) View.GONE else View.VISIBLE

            requireView().findViewById<RecyclerView>(R.id.rvGeozoneUsers)
            .visibility = if (users.size == 0) View.GONE else View.VISIBLE

            refreshUsers(users)
        }
    }

    override fun bindGeoZoneNotificationsState(visible: Boolean) {
        // The divider and the notify-all row are shown or hidden together.
        view?.findViewById<View>(R.id.notifyAllDivider)?.setVisible(visible)

        view?.findViewById<LinearLayout>(R.id.layNotifyAll)?.setVisible(visible)
    }

    /**
     * Fills the card with the zone name, an icon background and the notify-all state; the three
     * listed icon codes each pick their own drawable, and any other value falls back to the home
     * drawable.
     */
    override fun updateCardView(name: String?,
                                iconText: String,
                                notifyAll: Boolean) {
        val rootView = view?.findViewById<View>(R.id.bottom)
        if (rootView != null) {
            rootView.findViewById<TextView>(R.id.tvName)?.text = name
            (activity)?.let { context ->
                rootView.findViewById<ImageView>(R.id.imIcon).background =
                    when (iconText) {
                        "\uEC8C" -> ContextCompat.getDrawable(context, R.drawable.ic_work_empty_back)
                        "\uEC85" -> ContextCompat.getDrawable(context,
                                                              R.drawable.ic_school_empty_back)
                        "\uECA2" -> ContextCompat.getDrawable(context,
                                                              R.drawable.ic_other_empty_back)
                        else -> ContextCompat.getDrawable(context, R.drawable.ic_home_empty_back)
                    }
            }
            // Setting isChecked to a new value fires the switch's change listener, which belongs
            // to the presenter.
            rootView.findViewById<SwitchCompat>(R.id.swtNotifyAll)?.isChecked = notifyAll
            // The switch is enabled again on each card update.
            setSwitchEnabled(true)
        }
        // The sheet layout follows the switch value just set.
        changeBottomVisibility()
        with(requireView()) {
            // The filter tabs are shown only while notify-all is off; each ContactType they emit
            // goes to changeFilter while the view lifecycle lasts.
            if (!findViewById<SwitchCompat>(R.id.swtNotifyAll).isChecked) {
                lifecycleScope.launchWhenCreated {
                    findViewById<UsersFiltersView>(R.id.tabs)?.let { usersFiltersView: UsersFiltersView ->
                        usersFiltersView.visibility = View.VISIBLE
                        filterJob?.cancel()
                        filterJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated { usersFiltersView.getFilterChanges().collect(::changeFilter) }
                    }
                }
            }
        }
    }

    /**
     * Enables or disables both the switch and the row that toggles it; a missing view is skipped.
     */
    override fun setSwitchEnabled(enabled: Boolean) {
        view?.findViewById<View>(R.id.bottom)?.let { rootView: View ->
            rootView.findViewById<SwitchCompat>(R.id.swtNotifyAll)?.isEnabled = enabled
        }
        view?.findViewById<LinearLayout>(R.id.layNotifyAll)?.apply {
            isEnabled = enabled
        }
    }

    /**
     * Asks before removing a user; on REMOVE, RemoveUserClickListener deletes the user's rules for
     * this zone, and dismissing redraws the list.
     */
    private fun showRemoveDialog(info: ContactInfo) {
        showDialogFragment(CustomAlertDialog
                               .newInstance(DialogButtonEnum.REMOVE,
                                            DialogButtonEnum.CANCEL,
                                            R.string.geozone_users_changing_dialog_text)
                               .apply {
                                   onDialogRightClickListener = RemoveUserClickListener(this@GeozoneFragment, info)
                                   mOnDialogDismissListener = RemoveUserDismissListener(this@GeozoneFragment, info)
                               })
    }

    /**
     * When notify-all is on, the users list is hidden and a spacer keeps the sheet height; when it
     * is off, the reverse.
     */
    override fun changeBottomVisibility() {
        // The app bar elevation is set to zero on every call.
        ViewCompat.setElevation(requireView().findViewById(R.id.app_bar), 0f)
        if (requireView().findViewById<SwitchCompat>(R.id.swtNotifyAll).isChecked) {
            requireView().findViewById<View>(R.id.bottom).apply {
                findViewById<LinearLayout>(R.id.users)?.hide()
                findViewById<androidx.legacy.widget.Space>(R.id.space)?.show()
            }
        } else {
            requireView().findViewById<View>(R.id.bottom).apply {
                findViewById<LinearLayout>(R.id.users)?.show()
                findViewById<androidx.legacy.widget.Space>(R.id.space)?.hide()
            }
        }
    }

    /**
     * Keeps the chosen filter, applies it to the adapter, then pushes the presenter's current list
     * back through refreshList.
     */
    private fun changeFilter(filter: ContactType) {
        selectedFilter = filter
        mAllAdapter?.filterContacts(filter)
        refreshList(presenter.listData())
    }

    /**
     * Handles clicks dispatched by view id; unknown ids go to the base class.
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.newUser -> {
                // Stores the geozone id under the GeoZone screen key so the picker flow can read
                // it, then opens the picker with the users already in the zone per the rules.
                presenter.resultStore.addScreenData(Screens.GeoZone().screenKey,
                                                    ResultType.GEOZONE_ID,
                                                    presenter.geoZoneId)
                presenter.router.navigateTo( Screens
                    .UsersSelect(presenter.geoZone.getUsersIds(presenter.rules),
                                 ContactType.ALL,
                                 true,
                                 NavigationBarStates.MORE))

            }
            // A tap on the row flips the switch, which fires its checked listener like a direct
            // toggle.
            R.id.layNotifyAll -> requireView().findViewById<SwitchCompat>(R.id.swtNotifyAll)
                .apply {
                    isChecked = !requireView().findViewById<SwitchCompat>(R.id.swtNotifyAll).isChecked
                }
            R.id.miEdit -> {
                presenter.router.navigateTo(Screens.GzNameEdit(presenter.geoZoneId))
            }
            // miCreate returns to the geozones list.
            R.id.miCreate -> {
                presenter.router.backTo(Screens.GeoZones())
            }
            else -> super.onAfterClick(id)
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miEdit = menu.findItem(R.id.miEdit)
        miCreate = menu.findItem(R.id.miCreate)

        // A complete zone offers miCreate only, an incomplete one miEdit only.
        if (mIsGeozoneComplete) {
            miEdit.isVisible = false
            miCreate.isVisible = true
        } else {
            miEdit.isVisible = true
            miCreate.isVisible = false
        }
    }

    override fun onAfterMapReady() {
        // The own-location marker is drawn only when location permission is granted, from the last
        // stored location.
        if (PermissionsUtil.isLocationGranted(requireContext())) {
            refreshMyMarker(presenter.localData.lastLocation, false)
        }
        // The presenter needs the ready flag before refreshMap, and onFinishUpdate checks it.
        presenter.isMapReady = isMapReady
        presenter.refreshMap()
    }

    /**
     * Adds two update streams, geozones and all rules, which honour the shouldUseCache flag.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.addAll(arrayListOf(
            presenter.geoZones.updating(shouldUseCache, presenter.geoZone),
            presenter.rules.updatingAll(shouldUseCache)))
    }

    override fun onFinishUpdate(error: Throwable?) {
        // The error is first unwrapped by getNormalException; an IOException shows the offline
        // banner, and anything else shows an error dialog with the geozone-update text.
        if (error != null) {
            error.getNormalException().let { normalError: Throwable ->
                when (normalError) {
                    is IOException -> presenter.viewState.showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                    else -> presenter.viewState.showErrorMessageDialog(normalError,
                                                                       R.string.error_text_geozone_updating)
                }
            }
        } else {
            // On success the zone is read again by id, so the card and the map use the updated
            // data.
            presenter.geoZone =
                presenter.geoZones.getById(presenter.geoZoneId)
            presenter.viewState.updateCardView(
                presenter.geoZone.name,
                presenter.geoZone.attributes.iconText,
                presenter.rules.isForAll(presenter.geoZoneId)
            )
            if (presenter.isMapReady) {
                // The map is redrawn only when it is ready and the zone drawn on it is not equal
                // to the reloaded one.
                if (presenter.mGeozoneAddedToMap != presenter.geoZone) {
                    presenter.refreshMap()
                }
            }
        }
    }

    override fun wMapLoadUrl(url: String) {
            // Posting runs loadUrl on the WebView's thread after any pending view work; a null
            // webView skips the load.
            webView?.post {
                webView?.loadUrl(url)
            }
    }

    /**
     * Argument keys behind the argument-backed fields above.
     */
    companion object {
        private const val ARG_GEOZONE_ID = "arg_geozone_id"
        private const val ARG_STATE_EXPANDED = "arg_state_expanded"
        private const val ARG_IS_GEOZONE_COMPLETE = "arg_is_geozone_complete"
    }
}
