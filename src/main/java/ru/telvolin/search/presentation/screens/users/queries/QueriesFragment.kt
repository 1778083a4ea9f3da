/*
 * Shows a list of watcher requests built by QueriesAdapter from the presenter's watchers, contacts
 * and users repositories, and handles the taps on each row. Dependencies are injected in onAttach
 * before the base fragment attaches. The base class drives updates: onStartUpdate adds the
 * repository refresh observables and onFinishUpdate redraws the list. After that, onFinishUpdate
 * reports any error and asks for READ_CONTACTS if it is missing. A granted permission starts
 * another update. Allow and refuse taps show the progress loader, then hand the watcher to the
 * presenter, which hides the loader and refreshes the list through the view state when the server
 * call ends.
 */
package ru.telvolin.search.presentation.screens.users.queries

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
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import java.io.IOException

import ru.telvolin.search.R
import ru.telvolin.search.data.models.watcher.SubtypeEnum
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.queries.QueriesModule
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.extensions.getNormalException

class QueriesFragment : BaseFragment(), QueriesView {

    @InjectPresenter
    lateinit var presenter: QueriesPresenter

    private var mAdapter: QueriesAdapter? = null

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings.getSettings(this)

    /**
     * Handed to the adapter. Allow and refuse both call the same presenter method, and the boolean
     * picks the new watching state: true for allow, false for refuse.
     */
    private val listener = object : OnQueriesClickListener {
        override fun onWatcherClick() {
            val okStr: String = this@QueriesFragment.getString(R.string.dialog_info_btn_ok)
            val title: String = this@QueriesFragment.getString(R.string.dialog_info_parent_control)
            val message: String = this@QueriesFragment.getString(R.string.dialog_info_parent_control_message)
            this@QueriesFragment.showDialogFragment(InfoDialog.newInstance(okStr, "", R.drawable.ic_control, false, title, message))
        }

        override fun onWatcherAllowClick(watcher: Watcher) {
            // A CHILD subtype gets its own confirmation text, and every other subtype shares the
            // general one.
            val text: Int = if (watcher.subtype === SubtypeEnum.CHILD) {
                R.string.queries_need_allow_watch_text_child
            } else {
                R.string.queries_need_allow_watch_text
            }
            val dialog = CustomAlertDialog.newInstance(DialogButtonEnum.ALLOW, DialogButtonEnum.CANCEL, text)
            // Only the right (Allow) button gets a handler. The loader is shown before the request
            // so the presenter's hideProgressLoader on success or error has something to close.
            dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    this@QueriesFragment.showProgressLoader()
                    presenter.onWatcherRefuseClick(watcher, true)
                    dialog.dismissInternal(false, false)
                }
            }
            this@QueriesFragment.showDialogFragment(dialog)
        }

        // Refusing needs no confirmation and goes straight to the presenter with false.
        override fun onWatcherRefuseClick(watcher: Watcher) {
            this@QueriesFragment.showProgressLoader()
            presenter.onWatcherRefuseClick(watcher, false)
        }
    }

    /**
     * Returning true tells the base fragment the back press was handled after the router exits
     * this screen.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    /**
     * The queries component is created once and reused while the registry holds it. If the
     * activity component is null, the registry stays null and injection is skipped. Injection runs
     * before super.onAttach so the fields are set before the base class attach logic runs.
     */
    override fun onAttach(context: Context) {
        val instance = SearchApp.sInstance
        if (ComponentRegistry.queriesComponent == null) {
            ComponentRegistry.queriesComponent = instance.activityComponent?.addContactsQueriesComponent(QueriesModule())
        }
        ComponentRegistry.queriesComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_queries, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentContext = context
        if (currentContext != null) {
            // The adapter is built only when a context is present; otherwise the RecyclerView
            // below is given a null adapter. It receives the same repository instances the
            // presenter holds.
            mAdapter = QueriesAdapter(listener, presenter.watchers, presenter.contacts, presenter.users, currentContext)
        }
        requireView().findViewById<RecyclerView>(R.id.rvQueries).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvQueries).layoutManager = LinearLayoutManager(context)
    }

    /**
     * Adds to the list the caller supplied. contacts receives null for the activity when the host
     * is not a MainActivity.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.watchers.updatingAll(shouldUseCache))
        observables.add(presenter.contacts.updatingAll(activity as? MainActivity, shouldUseCache))
    }

    /**
     * The adapter refreshes even when the update failed, so whatever data is loaded is still
     * shown. After unwrapping, an IOException shows the connection banner and any other error
     * opens the error dialog.
     */
    override fun onFinishUpdate(throwable: Throwable?) {
        mAdapter?.refresh()

        throwable?.let {
            val normalException = it.getNormalException()
            if (normalException is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(normalException)
            }
        }

        // Checked after every finished update, but only on API 23 and later with a MainActivity
        // host and the permission not yet granted.
        val currentActivity = activity as? MainActivity
            if (
                currentActivity != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(currentActivity, arrayOf(Manifest.permission.READ_CONTACTS), 101)
            }
    }

    override fun adapterRefresh() {
        mAdapter?.refresh()
    }

    /**
     * clear() disposes the presenter's current subscriptions but leaves the container usable.
     */
    override fun onDestroy() {
        super.onDestroy()

        presenter.compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()

        SearchApp.sInstance.queriesComponent = null
    }

    /**
     * An empty grantResults, which Android returns when the request is interrupted, is ignored. An
     * update restarts only when every requested permission was granted.
     */
    override fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 101 is the contacts permission request made in onFinishUpdate
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startUpdate(false)
        }
    }

}
