/*
 * Shows the contact list in a RecyclerView whose adapter the presenter builds. It keeps two menu
 * items and the adapter's edit flag in step with the presenter's isEditMode. The presenter drives
 * the screen through the view callbacks: refreshUsersList swaps the data and reapplies edit mode,
 * while setQueriesLine and removeContact change the adapter in place. The menu items are cached
 * only once the menu is created, so edit-mode calls made before that touch only the adapter.
 * Deleting a contact goes through a confirmation dialog that hands the contact to the presenter.
 */
package ru.telvolin.search.presentation.screens.users

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_users.*
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.screens.core.BaseFragment

class UsersFragment: BaseFragment(), UsersView {

    /**
     * Set both by the injected component in onAttach and by the MVP binder, which writes this same
     * field.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: UsersPresenter

    /**
     * Null until onAfterCreateMenu runs; every use goes through ?., so calls made before the menu
     * exists leave the menu untouched.
     */
    private var miEdit: MenuItem? = null
    private var miComplete: MenuItem? = null

    /**
     * Injection happens before super.onAttach; if the registry's usersComponent is null, the ?.
     * skips injection entirely.
     */
    override fun onAttach(context: Context) {
        // кастим к ComponentRegistry и получаем субкомпонент
        requireContext().applicationContext.let {
            (it as ComponentRegistry).usersComponent
        }?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the application's users component once detached, so a later attach injects from
        // whatever component the registry holds then.
        SearchApp.sInstance.setUsersComponent(null)
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miEdit = menu.findItem(R.id.miEdit)
        miComplete = menu.findItem(R.id.miCreate)
        // Exactly one of the two items is visible: edit when not in edit mode, complete when in
        // it.
        miEdit?.isVisible = !presenter.isEditMode
        miComplete?.isVisible = presenter.isEditMode
        presenter.changeEditModeEnable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is set up on the view lifecycle before refreshList, so the adapter exists when
        // the presenter delivers data.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // настраиваем список контактов
            recyclerContacts.adapter = presenter.createUsersAdapter(UsersFragmentListener(this@UsersFragment))
            recyclerContacts.layoutManager = LinearLayoutManager(context)

            presenter.refreshList()
        }
    }

    override fun refreshUsersList(users: List<ContactInfo>) {
        // The update is posted to the UI thread and is dropped when the fragment has no activity.
        activity?.runOnUiThread {
            changeEditMode()
            (recyclerContacts?.adapter as? UsersAdapter)?.setUsers(users)
        }
    }

    override fun refreshDevicesList(users: List<ContactInfo>) { }

    override fun setQueriesLine(queriesCount: Int) {
        (recyclerContacts?.adapter as? UsersAdapter)?.apply {
            this.queriesCount = queriesCount
            this.notifyDataSetChanged()
        }
    }

    override fun showProgressLoader() { }

    override fun hideProgressLoader() { }

    override fun showError(throwable: Throwable?, errorMessageId: Int?) { }

    override fun changeEditModeEnable(flag: Boolean) {
        // Only a visible edit item is enabled or disabled, so the flag is ignored while in edit
        // mode.
        miEdit?.let { if (it.isVisible) it.isEnabled = flag }
    }

    override fun changeEditMode() {
        miEdit?.isVisible = !presenter.isEditMode
        miComplete?.isVisible = presenter.isEditMode
        (recyclerContacts?.adapter as? UsersAdapter)?.apply {
            this.isEditMode = presenter.isEditMode
            this.notifyDataSetChanged()
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        presenter.onStartUpdate(observables, shouldUseCache)
    }

    override fun onFinishUpdate(e: Throwable?) {
        presenter.onFinishUpdate(e)
    }

    override fun onResume() {
        // Reapplies edit mode on every resume so the menu and adapter match the presenter after
        // returning to the screen.
        changeEditMode()
        super.onResume()
    }

    override fun removeContact(user: ContactInfo) {
        (recyclerContacts?.adapter as? UsersAdapter)?.let {
            // The position is taken from the filtered list before the filtered list is rebuilt
            // from allContacts, so any filter is dropped after a removal.
            val pos = it.filteredContacts.indexOf(user)
            it.allContacts.remove(user)
            it.filteredContacts.clear()
            it.filteredContacts.addAll(it.allContacts)
            it.notifyDataSetChanged()
            it.notifyItemRangeRemoved(pos, 1)
        }
    }

    fun showRemoveUserDialog(user: ContactInfo) {
        val dialog = CustomAlertDialog
            .newInstance(DialogButtonEnum.YES, DialogButtonEnum.CANCEL, R.string.contact_delete)
        // The right button is YES: it passes the contact to the presenter for removal and closes
        // the dialog.
        dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.removeUser(user)
                dialog.dismiss()
            }
        }
        // Any dismissal, confirmed or cancelled, redraws the list.
        dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(dialog: BasicDialogFragment) {
                (recyclerContacts?.adapter as? UsersAdapter)?.notifyDataSetChanged()
            }
        }
        showDialogFragment(dialog)
    }
}
