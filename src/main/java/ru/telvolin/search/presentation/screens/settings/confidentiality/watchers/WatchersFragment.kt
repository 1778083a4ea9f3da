package ru.telvolin.search.presentation.screens.settings.confidentiality.watchers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.contacts.Contacts
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

/**
 * Кто видит меня: список наблюдателей
 */
class WatchersFragment : BaseFragment(), WatchersView {

    @Inject
    @InjectPresenter
    lateinit var presenter: WatchersPresenter

    private var mAdapter: WatchersAdapter? = null

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    private val listener = object : WatchersClickListener {
        override fun onParentControlClick() {
            showDialogFragment(
                InfoDialog.newInstance(
                    getString(R.string.dialog_info_btn_ok),
                    "",
                    R.drawable.ic_control,
                    false,
                    getString(R.string.dialog_info_parent_control),
                    getString(R.string.dialog_info_parent_control_message)
                )
            )
        }

        override fun onWatcherApproveClick(watcher: Watcher) = presenter.updateWatchers(watcher, true)

        override fun onWatcherCancelClick(watcher: Watcher) = presenter.updateWatchers(watcher, false)

        override fun onWatcherRemoveClick(watcher: Watcher) = presenter.onRemoveWatcherClick(watcher)
    }

    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getWatchersComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearWatchersComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_watchers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvWatchers).layoutManager = LinearLayoutManager(context)
        presenter.onWatchersUpdate()
    }

    override fun initWatchersAdapter(watchers: Watchers, contacts: Contacts, users: ContactsInfo) {
        mAdapter = WatchersAdapter(listener, watchers, contacts, users, "")
        requireView().findViewById<RecyclerView>(R.id.rvWatchers).adapter = mAdapter
    }

    override fun refreshWatchersAdapter() {
        mAdapter?.refresh()
    }

    override fun showWatchersUpdateErrorDialog(throwable: Throwable) {
        showErrorMessageDialog(throwable, R.string.error_text_watcher_changing)
    }
}
