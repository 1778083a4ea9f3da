/*
 * Shows a searchable contact list and keeps it current through the base fragment's update cycle.
 * onStartUpdate adds the contacts and locations refresh observables. onFinishUpdate redraws the
 * adapter and, on Android M and later, requests READ_CONTACTS if it is missing. A granted result
 * for request code 101 starts the update again. The presenter is injected in onAttach from the
 * component held by SearchApp, and that component is cleared in onDetach.
 */
package ru.telvolin.search.presentation.screens.users.contacts

import android.Manifest.permission.READ_CONTACTS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import io.reactivex.Observable
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setSoftInputModeNothing
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment

class ContactsSelectFragment : BaseFragment(), MvpView {
    @Inject
    @InjectPresenter
    lateinit var presenter: ContactSelectPresenter

    val mShowUsers: Boolean by argument("arg_show_users", false)
    val mShowNewUser: Boolean by argument("arg_show_new_user", false)
    val mRemovingMsisdns: ArrayList<String> by argument("arg_removing_msisdns", ArrayList<String>())
    val mScreenId: String by argument("arg_screen_id", "")

    /**
     * The adapter is looked up on every access rather than stored. It is null before the view
     * exists, after it is destroyed, or when the list holds another adapter type, so every caller
     * uses ?.
     */
    val mAdapter get() = view?.findViewById<RecyclerView>(R.id.rvContacts)?.adapter as? ContactsAdapter

    @ProvidePresenter
    fun providePresenter(): ContactSelectPresenter = presenter

    override fun onAfterClick(id: Int) {
        activity?.hide()
        when (id) {
            R.id.iconClear -> {
                // The field is reset only when it holds text, so an empty field is never
                // rewritten.
                if (requireView().findViewById<EditText>(R.id.etSearch).text.toString().isNotEmpty()) {
                    requireView().findViewById<EditText>(R.id.etSearch).setText("")
                }
            }
            R.id.newContact -> presenter.router.navigateTo(Screens.Contact)
        }
    }

    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // fold starts from true and ANDs each result, so one denied entry, e.g. [GRANTED,
            // DENIED], gives false and no update starts.
            101 -> if (grantResults.fold(true) { acc, i -> acc && i == PackageManager.PERMISSION_GRANTED }) {
                startUpdate(false)
            }
        }
    }

    override fun onAfterStart() {
        startUpdate(false)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is filled before the base attach
        // logic runs. If the component is null, nothing is injected.
        SearchApp.sInstance.contactsSelectComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_contacts_select, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // After this, onAttach injects nothing until contactsSelectComponent is assigned again.
        SearchApp.sInstance.contactsSelectComponent = null
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        // The list is refreshed whatever the throwable, so it redraws after both successful and
        // failed updates.
        mAdapter?.refresh()
        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(activity, READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in onAfterRequestPermissionsResult under this same request
                // code 101.
                ActivityCompat.requestPermissions(activity, arrayOf(READ_CONTACTS), 101)
            }
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Contacts and locations are refreshed as two separate observables within the same update,
        // and both take shouldUseCache.
        observables.add(presenter.contacts.updatingAll(activity, shouldUseCache))
        observables.add(presenter.locations.updatingAll(shouldUseCache))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setSoftInputModeNothing()
        // обработчики поля поиска навешиваются в корутине жизненного цикла view
        viewLifecycleOwner.lifecycleScope.launchWhenCreated(ContactsSelectFragmentOnViewCreatedClosure(this))
    }

    companion object
}
