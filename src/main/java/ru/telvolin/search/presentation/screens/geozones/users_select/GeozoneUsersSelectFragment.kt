/*
 * Lets the user pick approved contacts to receive new geozone rules and passes the chosen ids to
 * the presenter. Once the view exists, a coroutine loads the visible approved users and the new
 * rules, then builds UsersSelectAdapter and attaches it to the list. The adapter's selected set is
 * the only selection state. The select toggle, the list listener and the Next menu item all read
 * or rewrite it, and each change updates the toggle label and whether Next is enabled. Update
 * failures come back through onFinishUpdate.
 */
package ru.telvolin.search.presentation.screens.geozones.users_select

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

import com.arellomobile.mvp.presenter.InjectPresenter

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.extensions.getNormalException

class GeozoneUsersSelectFragment : BaseFragment(), GeozonesView {
    @Inject
    @InjectPresenter
    lateinit var presenter: GeozonesPresenter

    private lateinit var mAllAdapter: UsersSelectAdapter
    private var miNext: MenuItem? = null

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    /**
     * Next starts disabled and is enabled only when the selection becomes non-empty.
     */
    override fun onAfterCreateMenu(menu: Menu) {
        miNext = menu.findItem(R.id.miNext)
        miNext?.isEnabled = false
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miNext -> {
                // An empty selection shows an error dialog instead of calling onCreateRules.
                if (mAllAdapter.selected.isEmpty()) {
                    showErrorMessageDialog(R.string.geozone_users_select_none_selected)
                } else {
                    presenter.onCreateRules(mAllAdapter.selected)
                }
            }
            // With any selection, the toggle clears everything. With none, it selects every
            // contact in filteredContacts rather than the full list. For example, 5 contacts
            // filtered down to 2 give a selection of 2 ids.
            R.id.tvSelect -> {
                if (mAllAdapter.selected.isNotEmpty()) {
                    mAllAdapter.selected.clear()
                    requireView().findViewById<TextView>(R.id.tvSelect).setText(R.string.geozone_users_select_select_all)
                    miNext?.isEnabled = false
                } else {
                    mAllAdapter.selected.clear()
                    for (contact in mAllAdapter.filteredContacts) {
                        mAllAdapter.selected.add(contact.id)
                    }
                    requireView().findViewById<TextView>(R.id.tvSelect).setText(R.string.geozone_users_select_select_none)
                    miNext?.isEnabled = true
                }
                // Redraws all rows so their checked state follows the rewritten set.
                mAllAdapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    /**
     * A null error means the update finished without failure, and nothing is shown. Otherwise the
     * error is normalised first: an IOException gets the disconnected banner, and anything else
     * gets an error dialog.
     */
    override fun onFinishUpdate(e: Throwable?) {
        if (e != null) {
            val exception = e.getNormalException()
            if (exception is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(exception, R.string.error_text_users_updating)
            }
        }
    }

    /**
     * The adapter calls this after changing selected. It sets the toggle label and Next's enabled
     * state from the new size.
     */
    private val listener = object : UsersSelectClickListener {
        override fun onSelectionChanged() {
            if (mAllAdapter.selected.size == 0) {
                miNext?.isEnabled = false
                requireView().findViewById<TextView>(R.id.tvSelect).setText(R.string.geozone_users_select_select_all)
            } else {
                miNext?.isEnabled = true
                requireView().findViewById<TextView>(R.id.tvSelect).setText(R.string.geozone_users_select_select_none)
            }
            mAllAdapter.notifyDataSetChanged()
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before any use of presenter, including the getNewRules call below and
        // the binder's providePresenter, which returns this field.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
        presenter.geoZones.getNewRules(presenter.users)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvSelect).setOnClickListener(this)
        // The adapter exists only after this coroutine has run both lookups. launchWhenCreated
        // ties the coroutine to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val users = presenter.users.getAllVisible(StatusEnum.APPROVED)
            val rules = presenter.geoZones.getNewRules(presenter.users)
            mAllAdapter = UsersSelectAdapter(listener, users, rules)
            requireView().findViewById<RecyclerView>(R.id.rvAll).adapter = mAllAdapter
            requireView().findViewById<RecyclerView>(R.id.rvAll).layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geozone_users_select, container, false)
    }
}
