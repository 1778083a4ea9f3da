/*
 * Shows the user's devices in a RecyclerView and turns taps on the list into navigation, dialogs
 * or a device-type picker, all driven by an injected UsersPresenter. The presenter is injected in
 * onAttach from the application's usersComponent, builds the adapter once the view exists, and
 * pushes lists back through refreshDevicesList. Edit mode lives in the presenter; changeEditMode
 * copies it into the two toolbar items and the adapter, and until onAfterCreateMenu has found the
 * items only the adapter follows it. UsersView callbacks meant for a users list are ignored here.
 */
package ru.telvolin.search.presentation.screens.devices

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Observable

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.users.UsersPresenter
import ru.telvolin.search.presentation.screens.users.UsersView

class DevicesFragment :
    BaseFragment(),
    UsersView {

    /**
     * Set by injection in onAttach and by the presenter binder; reading it before either has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: UsersPresenter

    /**
     * Single listener handed to the adapter; each callback either navigates through
     * presenter.router or opens a dialog with showDialogFragment.
     */
    private val devicesListener = object : OnDevicesListener {
        override fun onDeviceEditClick(userId: String) =
            presenter.router.navigateTo(Screens.User(userId))

        override fun onDeviceRemoveClick(user: ContactInfo) {
            showDialogFragment(
                CustomAlertDialog.newInstance(
                    DialogButtonEnum.OK,
                    DialogButtonEnum.CANCEL,
                    R.string.device_delete
                ).apply {
                    // Both the right-button click and the dismissal get a handler bound to this
                    // fragment and the chosen user.
                    onDialogRightClickListener =
                        DevicesFragmentShowRemoveDeviceDialogInlinedApplyLambda1(this@DevicesFragment, user)
                    mOnDialogDismissListener =
                        DevicesFragmentShowRemoveDeviceDialogInlinedApplyLambda2(this@DevicesFragment, user)
                }
            )
        }

        override fun onHelpClick() {
            presenter.router.navigateTo(
                Screens.Faq(Screens.Faq.ARTICLE.DEVICES_BASE)
            )
        }

        // Same destination as onHelpClick: the DEVICES_BASE FAQ article.
        override fun onInfoClick() {
            presenter.router.navigateTo(
                Screens.Faq(Screens.Faq.ARTICLE.DEVICES_BASE)
            )
        }

        // Both add actions open the same device-type bottom sheet.
        override fun onNewAddClick() = showAddDialog()

        override fun onDeviceAddClick() = showAddDialog()

        override fun onDeviceClick(userId: String) {
            // Uses newRootScreen rather than navigateTo, so the map for this device opens as a new
            // root screen.
            presenter.router.newRootScreen(Screens.MainMap(userId))
        }

        override fun onDeviceRepeatClick(user: ContactInfo) {
            showDialogFragment(
                InfoDialog.newInstance(
                    getString(R.string.dialog_info_btn_try_again),
                    getString(R.string.dialog_info_btn_write_to_support),
                    title = getString(R.string.dialog_info_oops),
                    message = getString(R.string.dialog_info_device_not_activated)
                ).apply {
                    // The first and second buttons each get a handler bound to this fragment and
                    // the user.
                    mOnDialogFirstClickListener =
                        DevicesFragmentShowRepeatDialogInlinedApplyLambda1(this@DevicesFragment, user)
                    mOnDialogSecondClickListener =
                        DevicesFragmentShowRepeatDialogInlinedApplyLambda2(this@DevicesFragment, user)
                }
            )
        }

        override fun onSentForApprovalClick() {
            showDialogFragment(
                InfoDialog.newInstance(
                    getString(R.string.dialog_info_btn_ok),
                    title = getString(R.string.dialog_device_sent_for_approval_title),
                    message = getString(R.string.dialog_device_sent_for_approval_message)
                )
            )
        }

        override fun onDeviceLbsClick(type: DeviceType) {
            showDialogFragment(
                InfoDialog.newInstance(
                    getString(R.string.devices_lbs_dialog_ok),
                    getString(R.string.devices_lbs_dialog_more),
                    R.drawable.lbs_device,
                    title = getString(R.string.devices_lbs_dialog_title),
                    message = when (type) {
                        DeviceType.GPS_TRACKER -> getString(R.string.devices_lbs_dialog_message_tracker)
                        DeviceType.COLLAR -> getString(R.string.devices_lbs_dialog_message_collar)
                        else -> getString(R.string.devices_lbs_dialog_message_tracker)
                    }
                ).apply {
                    // Only the second button gets a handler here: it opens the DEVICES_ACCURACY
                    // article and then closes the dialog.
                    mOnDialogSecondClickListener =
                        object : InfoDialog.OnDialogClickListener {
                            override fun onClick(dialog: InfoDialog) {
                                presenter.router.navigateTo(
                                    Screens.Faq(Screens.Faq.ARTICLE.DEVICES_ACCURACY)
                                )
                                dialog.dismissInternal(false, false)
                            }
                        }
                }
            )
        }
    }

    /**
     * Null until the coroutine in onViewCreated asks the presenter to build it.
     */
    var mAdapter: DevicesAdapter? = null

    /**
     * Found in onAfterCreateMenu; while they are still null, the visibility and enabled updates do
     * nothing.
     */
    private var miEdit: MenuItem? = null
    private var miComplete: MenuItem? = null

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    /**
     * Enabled state changes only while miEdit is visible, so in edit mode, with miEdit hidden, the
     * call is ignored; for example, edit mode off and editEnable false greys out the edit item.
     */
    override fun changeEditModeEnable(editEnable: Boolean) {
        if (miEdit?.isVisible == true) {
            miEdit?.isEnabled = editEnable
        }
    }

    /**
     * Exactly one item is shown: isEditMode true hides miEdit and shows miComplete. requireView
     * throws when there is no view, so this may run only while the fragment's view exists;
     * notifyDataSetChanged redraws every row.
     */
    override fun changeEditMode() {
        miEdit?.isVisible = !presenter.isEditMode
        miComplete?.isVisible = presenter.isEditMode

        (requireView().findViewById<RecyclerView>(R.id.recyclerContacts).adapter as? DevicesAdapter)?.apply {
            isEditMode = presenter.isEditMode
            notifyDataSetChanged()
        }
    }

    /**
     * Mirrors the presenter's current edit mode into the freshly found items before handing
     * control back to the presenter.
     */
    override fun onAfterCreateMenu(menu: Menu) {
        miEdit = menu.findItem(R.id.miEdit)
        miComplete = menu.findItem(R.id.miCreate)
        miEdit?.isVisible = !presenter.isEditMode
        miComplete?.isVisible = presenter.isEditMode
        presenter.changeEditModeEnable()
    }

    /**
     * These UsersView callbacks do nothing on this screen, errors and progress included.
     */
    override fun removeContact(user: ContactInfo) = Unit
    override fun showProgressLoader() = Unit
    override fun hideProgressLoader() = Unit
    override fun setQueriesLine(queries: Int) = Unit
    override fun showError(e: Throwable?, requestId: Int?) = Unit
    override fun refreshUsersList(users: List<ContactInfo>) = Unit

    /**
     * The work is posted to the UI thread; nothing happens without an activity, and the list is
     * dropped when the view or its DevicesAdapter is missing.
     */
    override fun refreshDevicesList(users: List<ContactInfo>) {
        activity?.runOnUiThread {
            changeEditMode()
            (view?.findViewById<RecyclerView>(R.id.recyclerContacts)?.adapter as? DevicesAdapter)?.setUsers(
                users
            )
        }
    }

    /**
     * Injection runs before super.onAttach, so the presenter is set before the base class's attach
     * logic; with a null usersComponent nothing is injected.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).usersComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears usersComponent on the application instance, so a later onAttach injects only if
        // it has been set again.
        SearchApp.sInstance.usersComponent = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_devices, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenCreated runs the block only while the view lifecycle is at least CREATED and
        // cancels it when that lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mAdapter = presenter.createDevicesAdapter(devicesListener)

            requireView().findViewById<RecyclerView>(R.id.recyclerContacts).run {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(this@DevicesFragment.context)
            }
            // Requested after the adapter is attached, because refreshDevicesList finds the
            // adapter through the RecyclerView and drops the list if none is set.
            presenter.refreshList()
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Passes along the shouldUseCache value inherited from BaseFragment.
        presenter.onStartUpdate(observables, shouldUseCache)
    }

    override fun onFinishUpdate(e: Throwable?) {
        presenter.onFinishUpdate(e)
    }

    override fun onResume() {
        // Re-syncs the menu and the adapter with the presenter's edit mode before super.onResume
        // runs.
        changeEditMode()
        super.onResume()
    }

    @SuppressLint("InflateParams")
    fun showAddDialog() {
        // Does nothing when the fragment has no context; the layout is inflated with no parent,
        // hence the lint suppression.
        context?.apply {
            // Theme 0 makes BottomSheetDialog use its default theme.
            val dialog = BottomSheetDialog(this, 0)
            val parentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_choose_device_type, null)

            // Each choice passes its DeviceType to the presenter and closes the sheet; if a view
            // id is not found, its listener is skipped.
            parentView.findViewById<TextView>(R.id.collar)?.setOnClickListener {
                presenter.onNewDeviceClick(DeviceType.COLLAR)
                dialog.dismiss()
            }
            parentView.findViewById<TextView>(R.id.tracker)?.setOnClickListener {
                presenter.onNewDeviceClick(DeviceType.GPS_TRACKER)
                dialog.dismiss()
            }
            // Cancel only closes the sheet, without calling the presenter.
            parentView.findViewById<TextView>(R.id.cancel)?.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(parentView)
            dialog.show()
        }
    }
}
