/*
 * The screen that lists and edits SOS numbers, acting as the view for SosPresenter. Work starts by
 * launching closure objects on presenter.coroutineScope: one when the view is created, one on
 * every start to load data, and one for each removal. Results come back through the SosView
 * overrides: createAdapter installs the list, and bindViews refreshes it. The add icon is shown
 * only while numbers exist, because an empty list shows its own add button. READ_CONTACTS is
 * checked on every load, and the load repeats once the permission is granted.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import kotlinx.coroutines.launch

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contact.Contact
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.getNormalException
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment

class SosFragment : BaseFragment(), SosView {

    private var recycler: RecyclerView? = null
    private var addUserLay: View? = null
    private var newUserLay: View? = null

    @InjectPresenter
    lateinit var presenter: SosPresenter

    /**
     * Row callbacks handed to the adapter.
     */
    private val listener: SosClickListener = object : SosClickListener {
        override fun onAddClick() {
            presenter.routeToContactSelect()
        }

        override fun onRemoveClick(msisdn: String) {
            // Removal edits a copy of the person and passes it to the presenter's removal closure,
            // then clears the pending contact id and number. Nothing happens if there is no
            // person.
            presenter.globalData.person?.copy()?.also { updPerson ->
                updPerson.removeSosMsisdn(msisdn)
                presenter.coroutineScope.launch(block = SosPresenterRemoveClosure2(presenter, updPerson))
                presenter.contactId = ""
                presenter.contactMsisdn = ""
            }
        }
    }

    /**
     * Injects dependencies from the settings component before super.onAttach; if there is no
     * settings component, injection is skipped.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).settingsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sos, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler = view.findViewById(R.id.rvMsisdns)
        addUserLay = view.findViewById<View>(R.id.addUser)
        // The add icon stays hidden until a non-empty list arrives.
        refreshAddMenuIconState(isList = false)
        // The fragment itself is the click listener, and onAfterClick maps the newUser id to
        // contact selection.
        newUserLay = view.findViewById<View>(R.id.newUser)?.also { it.setOnClickListener(this) }
        // Runs before the first launch on the presenter's scope in this fragment's lifecycle.
        presenter.validateCoroutineScope()
        presenter.coroutineScope.launch(block = SosPresenterOnCreateClosure2(presenter))
    }

    override fun onStart() {
        super.onStart()
        // При входе на экран прочитать данные
        updateData()
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.newUser -> presenter.routeToContactSelect()
        }
    }

    /**
     * Back press opens the More screen as a new root. Returning true marks the press as handled.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.newRootScreen(Screens.More())
        return true
    }

    override fun onAfterRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Code 101 matches the request made in updateData. An empty result (a cancelled
            // request) or any denial leaves the data as it was loaded.
            101 -> {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) updateData()
            }
        }
    }

    /**
     * The load is always launched. The permission flag only tells the closure whether contacts may
     * be read, so a denied first pass loads without them, and a later grant loads again.
     */
    fun updateData() {
        // Без активити разрешение считается не выданным
        var grantResult = false
        activity?.run {
            // Before Android M, permissions are granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            ) grantResult = true
            else ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                101
            )
        }
        presenter.coroutineScope.launch(
            block = SosPresenterOnUpdateDataClosure(presenter, shouldUseCache, grantResult)
        )
    }

    fun refreshAddMenuIconState(isList: Boolean) {
        addUserLay?.setVisible(isList)
    }

    /**
     * IO failures show the connectivity banner; any other error gets a dialog with the
     * contacts-updating text.
     */
    override fun showDataUpdateError(throwable: Throwable) {
        val e = throwable.getNormalException()
        if (e is IOException) {
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
        } else {
            showErrorMessageDialog(e, R.string.error_text_contacts_updating)
        }
    }

    /**
     * Does nothing to the list unless a SosAdapter is already installed, though the add icon is
     * still updated. The lists are replaced whole, hence the full refresh.
     */
    override fun bindViews(
        sosMsisdns: List<String>,
        contacts: List<Contact>,
        users: List<ContactInfo>
    ) {
        (recycler?.adapter as? SosAdapter)?.also { adapter ->
            adapter.run {
                this.sosMsisdns = sosMsisdns
                this.sosContacts = contacts
                this.sosUsers = users
                notifyDataSetChanged()
            }
        }
        refreshAddMenuIconState(isList = sosMsisdns.isNotEmpty())
    }

    /**
     * Replaces any existing adapter with a new one over these lists.
     */
    override fun createAdapter(
        sosMsisdns: List<String>,
        contacts: List<Contact>,
        users: List<ContactInfo>
    ) {
        recycler?.run {
            adapter = SosAdapter(
                sosMsisdns,
                contacts,
                users,
                listener
            )
        }
        refreshAddMenuIconState(isList = sosMsisdns.isNotEmpty())
    }

    /**
     * Each read failure gets its own dialog text.
     */
    override fun showReadContactError(error: SosMsisdnUpdateErrors) {
        when (error) {
            SosMsisdnUpdateErrors.WRONG_MSISDN -> showErrorMessageDialog(R.string.error_reason_phone_bad)
            SosMsisdnUpdateErrors.CANT_FIND_MSISDN -> showErrorMessageDialog(R.string.error_text_contact_opening)
        }
    }

    /**
     * Detaches the adapter and drops view references before the view is destroyed; onViewCreated
     * sets them again.
     */
    override fun onDestroyView() {
        recycler?.adapter = null
        addUserLay = null
        newUserLay = null
        super.onDestroyView()
    }
}
