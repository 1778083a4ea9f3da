/*
 * Hosts the contact-numbers list: it injects its presenter through a component kept on the
 * application object, asks that presenter for an adapter built from the contact id and screen id
 * passed as arguments, and titles the screen with the contact's name. onAttach has to run before
 * onViewCreated, because the adapter comes from the injected presenter. Each update adds the
 * contacts refresh to the base class's list of observables, and when an update finishes it asks
 * for permission to read contacts if that is not yet granted.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers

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
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.MvpView

import io.reactivex.Observable

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_contact_numbers.*

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.choosecontactnumber.ContactNumbersModule
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.widget.ItemDecoration
import ru.telvolin.search.presentation.extensions.setSoftInputModeNothing

class ContactNumbersFragment : BaseFragment(), MvpView {

    companion object {

        private const val ARG_CONTACT_ID = "arg_contact_id"
        private const val ARG_SCREEN_ID = "arg_screen_id"
    }

    @Inject
    lateinit var presenter: ContactNumbersPresenter

    private var contactId: String by argument(ARG_CONTACT_ID, "")
    private var screenId: String by argument(ARG_SCREEN_ID, "")

    var mAdapter: ContactNumbersAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_contact_numbers, container, false)
        return view
    }

    override fun onAttach(context: Context) {
        // The component is created only when none exists, so later attaches reuse it until
        // onDetach clears it.
        val registry = SearchApp.sInstance
        if (registry.contactNumbersComponent == null) {
            registry.contactNumbersComponent = registry.activityComponent?.addContactNumbersComponent(ContactNumbersModule())
        }
        // Injection is done before the base class's onAttach runs.
        registry.contactNumbersComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the component makes the next onAttach build a fresh one.
        SearchApp.sInstance.contactNumbersComponent = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setSoftInputModeNothing()
        // The adapter keeps the contact as it reads now; both ids default to empty strings when
        // the arguments are missing.
        mAdapter = presenter.createAdapter(contactId, screenId)
        rvNumbers.setHasFixedSize(true)
        rvNumbers.setLayoutManager(LinearLayoutManager(context))
        rvNumbers.setAdapter(mAdapter)
        rvNumbers.addItemDecoration(
            ItemDecoration(
                requireContext(),
                20,
                20
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Falls back to an empty title when no contact has this id.
        setTitle(presenter.contacts.getById(contactId)?.name ?: "")
    }

    override fun onAfterStart() {
        val cacheFirst = false
        startUpdate(cacheFirst)
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // The refresh uses shouldUseCache from the base class rather than a value set in this
        // fragment.
        observables.add(presenter.contacts.updatingAll(this.activity, shouldUseCache))
    }

    override fun onFinishUpdate(e: Throwable?) {
        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runs on API 23 and up after every update, whatever the error, and asks only
                // while the permission is not granted.
                if (ContextCompat.checkSelfPermission(it, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.READ_CONTACTS), 101)
                }
            }
        }
    }
}
