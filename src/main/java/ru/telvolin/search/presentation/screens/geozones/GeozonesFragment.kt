/*
 * Shows a list of geozones, either the account's own or, when a user id comes in the fragment
 * arguments, those of that user, and passes add, edit, open and delete actions to the presenter.
 * The fragment injects itself in onAttach. In onViewCreated it hands the presenter's geozone, rule
 * and user stores, the user id and the search query to a GeozonesAdapter bound to the
 * RecyclerView. Every redraw goes through refreshView, which reapplies button and user-header
 * visibility and refreshes the adapter; it runs on resume, after an update finishes and when the
 * presenter asks for it. Updates are collected in onStartUpdate and reported back through
 * onFinishUpdate.
 */
package ru.telvolin.search.presentation.screens.geozones

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.widget.AvatarView
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.getBeautyPhone

/**
 * Fragment show user's geozones
 */
class GeozonesFragment() : BaseFragment(), GeozonesView {

    companion object

    @Inject
    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    /**
     * Created in onViewCreated and null before that, so onSearch and the dialog dismiss listener
     * reach it with a safe call.
     */
    private var mGeozonesAdapter: GeozonesAdapter? = null

    // User id from the fragment arguments, empty when not passed
    private var mUserId: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_user_id") ?: ""
        // Missing arguments or a missing key give an empty string; any other non-String value
        // under arg_user_id throws here.
        if (value !is String) {
            throw ClassCastException("Property arg_user_id has different class type")
        }
        value
    }
    /**
     * Set in onAfterCreateMenu; while it is still null, changeBtnNewVisibility leaves the menu
     * untouched.
     */
    private var miAdd: MenuItem? = null

    /**
     * Given to the adapter, whose rows call back into these handlers.
     */
    private val listener: GeozonesClickListener = object : GeozonesClickListener {

        override fun onAddGeozoneClick() {
            presenter.routeToGeozoneMapCreate()
        }

        override fun onChangeClick(poi: Poi) {
            presenter.router.navigateTo(Screens.GzNameEdit(poi.poiId))
        }

        override fun onGeozoneRemoveClick(poi: Poi) {
            // Asks for confirmation before a geozone is removed, with REMOVE as the right button.
            showDialogFragment(
                CustomAlertDialog.newInstance(
                    DialogButtonEnum.REMOVE,
                    DialogButtonEnum.CANCEL,
                    R.string.geozone_name_need_delete
                ).apply {
                    // Shows the loader, asks the presenter to delete this poi and closes the
                    // dialog.
                    onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                        override fun onClick(dialog: CustomAlertDialog) {
                            showProgressLoader()
                            presenter.deleteGeoZone(poi)
                            dialog.dismiss()
                        }
                    }
                    // Runs on any dismissal, including cancel, so the whole list is rebound from
                    // the current store data.
                    mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                        override fun onDismiss(dialog: BasicDialogFragment) {
                            mGeozonesAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            )
        }

        override fun onRouteToGeozoneClick(poi: Poi) {
            presenter.router.navigateTo(Screens.GeoZone(poi.poiId))
        }
    }

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    /**
     * Back is routed by the presenter, and returning true marks the press as handled.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.routeBack()
        return true
    }

    /**
     * The inline add row and the menu item both open the map screen for a new geozone; other ids
     * are ignored.
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.addGeozone -> presenter.routeToGeozoneMapCreate()
            R.id.miAdd -> presenter.routeToGeozoneMapCreate()
            else -> { // Do nothing
            }
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miAdd = menu.findItem(R.id.miAdd)
    }

    override fun onAfterResume() {
        // A blank user id means the account's own geozones and gets the plain title.
        setTitle(if (mUserId.isNullOrBlank()) getString(R.string.title_geozones) else getString(R.string.title_user_geozones))
        refreshView()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if activityComponent is null, nothing is injected.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_geozones, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After an update, an IOException (after unwrapping) shows a no-connection banner, and any
     * other error shows a dialog. The view is refreshed whether or not the update failed.
     */
    override fun onFinishUpdate(throwable: Throwable?) {
        if (throwable != null) {
            when (val exception = throwable.getNormalException()) {
                is IOException -> showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> showErrorMessageDialog(exception, R.string.error_text_geozones_updating)
            }
        }
        refreshView()
    }

    /**
     * Does nothing until the adapter exists.
     */
    override fun onSearch(searchQuery: String) {
        mGeozonesAdapter?.let {
            it.mSearch = searchQuery
            it.refresh()
        }
    }

    override fun onStart() {
        super.onStart()
        // Reads a result left by the users-selection screen. Since onStart follows onViewCreated,
        // a selected USER_ID overrides the argument id given to the presenter there. A non-String
        // value fails the cast.
        presenter.resultStore.getScreenData(Screens.UsersSelect().screenKey)?.let { screenData ->
            screenData[ResultType.USER_ID]?.let { userId ->
                presenter.userId = userId as String
                presenter.mViewStateAsView.refreshView()
            }
        }
    }

    /**
     * Adds one update stream for geozones and one for rules, both honouring the inherited
     * shouldUseCache flag.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        with(observables) {
            add(presenter.geoZones.updatingAll(shouldUseCache))
            add(presenter.rules.updatingAll(shouldUseCache))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter starts with the argument id, which onStart may replace with a selected
        // user.
        presenter.userId = mUserId
        mGeozonesAdapter = GeozonesAdapter(
            listener, requireContext(),
            presenter.geoZones, presenter.rules,
            presenter.users, mUserId, searchQuery
        )
        requireView().findViewById<RecyclerView>(R.id.geozones).adapter = mGeozonesAdapter
        requireView().findViewById<RecyclerView>(R.id.geozones).layoutManager =
            LinearLayoutManager(context)
        // The fragment is the click listener, so taps on the add row arrive in onAfterClick.
        requireView().findViewById<LinearLayout>(R.id.addGeozone).setOnClickListener(this)
        changeBtnNewVisibility()
    }

    override fun refreshView() {
        changeBtnNewVisibility()
        mGeozonesAdapter?.refresh()
    }

    /**
     * There are three cases. With no geozones, the inline add row and the user header are hidden
     * and the menu add is shown. With geozones and no user id, the inline add row is shown and the
     * menu add is hidden. With geozones and a user id, the menu add is shown, and the user header
     * is filled and shown.
     */
    private fun changeBtnNewVisibility() {
        if (presenter.geoZones.getAll().isEmpty()) {
            requireView().findViewById<View>(R.id.addGeozone).hide()
            miAdd?.isVisible = true
            requireView().findViewById<View>(R.id.userInfo).hide()
        } else {
            if (mUserId.isNullOrBlank()) {
                requireView().findViewById<View>(R.id.addGeozone).show()
                requireView().findViewById<View>(R.id.userInfo).hide()
                miAdd?.isVisible = false
            } else {
                requireView().findViewById<View>(R.id.addGeozone).hide()
                miAdd?.isVisible = true
                // The user is loaded by id on the calling thread. A null result leaves the name
                // text null and skips the device icon.
                with(presenter.users.getByIdBlocking(mUserId, false)) {
                    requireView().findViewById<TextView>(R.id.tvUserName).text = this?.name
                    requireView().findViewById<TextView>(R.id.tvUserPhone).text =
                        this?.msisdn.getBeautyPhone()
                    requireView().findViewById<AvatarView>(R.id.avUserAvatar).setContainer(this)
                    // With no device icon, the image view keeps whatever it showed before.
                    this?.getDeviceIcon()?.let {
                        requireView().findViewById<AppCompatImageView>(R.id.ivDevice)
                            .setImageResource(it)
                    }
                    requireView().findViewById<AppCompatImageView>(R.id.ivUserIcon).hide()
                }
                requireView().findViewById<View>(R.id.userInfo).show()
            }
        }
    }
}
