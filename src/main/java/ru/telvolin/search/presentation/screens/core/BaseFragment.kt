/*
 * Base class for screen fragments: it turns lifecycle callbacks into overridable hooks and manages
 * search, dialogs, event-bus messages and data refreshes. Search text from the activity's search
 * view is debounced and passed to onSearch. Dialogs requested while the fragment is not resumed
 * are held back until onResume. startUpdate merges the observables a subclass adds in
 * onStartUpdate, keeps a single refresh running at a time, and reports the outcome through
 * onFinishUpdate. Calls to the container pass through ContainerGateway to the parent fragment or
 * the host. onStop cancels subscriptions, and onDestroyView dismisses dialogs and releases view
 * references.
 */
package ru.telvolin.search.presentation.screens.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.MvpAppCompatFragment
import com.miguelcatalan.materialsearchview.MaterialSearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.DialogsContainer
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.NoOpRouter
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.OnConnectionChangedEvent
import ru.telvolin.search.presentation.screens.OnLocationChangedEvent
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.common_components.analytics.AnalyticsScreenNameMap
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.RxUtil
import ru.telvolin.search.util.LazyVar
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Presenters, the options menu, pull-to-refresh and view clicks all feed into the open hooks
 * declared further down this class.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFragment : MvpAppCompatFragment(), BasicView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Inject
    lateinit var analytics: Analytics

    /**
     * Marks a running refresh so that startUpdate returns early. It is cleared when the refresh
     * succeeds or fails, and in onStop, because clearing disposables there stops the callbacks
     * that would otherwise reset it.
     */
    @JvmField
    @Volatile
    var isUpdating = false

    /**
     * Holds a dialog requested while the fragment was not resumed. Only the latest request is
     * kept. onResume shows it, and onDestroyView drops it.
     */
    @JvmField
    var savedDialogFragment: BasicDialogFragment? = null

    @JvmField
    protected var searchMenuItem: MenuItem? = null

    @JvmField
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Open, so a subclass may supply its own settings instead of the lazily built ones.
     */
    open val fragmentSettings: FragmentSettings by lazy {
        FragmentSettings.getSettings(this)
    }

    /**
     * The first read resolves the text of fragmentSettings.titleId from resources. setTitle
     * replaces the value through this delegate.
     */
    private val titleDelegate: LazyVar<CharSequence> =
        LazyVar { resources.getText(fragmentSettings.titleId, null) }

    /**
     * Title of this [BaseFragment]
     */
    val title by titleDelegate

    /**
     * Search query
     */
    var searchQuery: String = ""

    /**
     * onRefresh sets this to false before a forced update. It returns to true only when an update
     * succeeds, so after a failed refresh it stays false.
     */
    protected var shouldUseCache = true

    /**
     * Container to handle [Disposable]
     */
    protected val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Weak references let onDestroyView dismiss dialogs it has shown without keeping dismissed
     * dialogs reachable.
     */
    private val shownDialogs: MutableList<WeakReference<BasicDialogFragment>> = mutableListOf()

    /**
     * [Router] from [BaseFragment]
     */
    @JvmField
    @Inject
    var router: Router = NoOpRouter

    /**
     * Null when the fragment is detached or its host is not a MainActivity, so every use of it is
     * null-safe.
     */
    private val activity: MainActivity?
        get() = getActivity() as? MainActivity

    /**
     * [FragmentContainer] object decoupling BaseFragment from the container.
     */
    val container: FragmentContainer = ContainerGateway()

    /**
     * Injection happens before super.onAttach, so analytics and router are set before any later
     * callback reads them. Until then, router is NoOpRouter.
     */
    override fun onAttach(context: Context) {
        ComponentRegistry.appComponent.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu would never run, so the per-screen menu and
        // search hookup would be skipped.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.v("${javaClass.simpleName} onViewCreated")
        analytics.logOnScreenEvent(AnalyticsScreenNameMap.getNameFor(javaClass))

        // After the view is recreated, reopens the activity's search view with the last debounced
        // query, without submitting it.
        if (searchQuery.isNotEmpty()) {
            activity?.search_view?.showSearch(false)
            activity?.search_view?.setQuery(searchQuery, false)
        }
        // Layouts without an srl view leave this null, and every swipe-refresh step below is then
        // skipped.
        swipeRefreshLayout = view.findViewById(R.id.srl)
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorMain, R.color.colorMain, R.color.colorMain)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating fragmentSettings.menuId, so only this fragment's
        // items stay in the menu.
        menu.clear()
        inflater.inflate(fragmentSettings.menuId, menu)

        // findItem returns null when the menu has no miSearch item, and attachSearchMenu then does
        // nothing.
        searchMenuItem = menu.findItem(R.id.miSearch)
        attachSearchMenu()
        onAfterCreateMenu(menu)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Selections are ignored unless the fragment is resumed, but the item is still reported as
        // handled.
        if (isResumed) {
            when (menuItem.itemId) {
                R.id.miSearch -> activity?.search_view?.showSearch(true)
                else -> onAfterClick(menuItem.itemId)
            }
        }
        return true
    }

    /**
     * Translating [MenuItem] onto a [MaterialSearchView] and connecting search query listener.
     */
    private fun attachSearchMenu() {
        // Runs from both onCreateOptionsMenu and onResume. Each call installs a new query listener
        // on the shared search view and adds a new subscription. onStop clears these
        // subscriptions. The host must be a MainActivity with a search view, because the !! throws
        // otherwise.
        if (searchMenuItem != null) {
            val fragmentActivity = requireActivity()
            val searchView = activity?.search_view!!
            val searchQuerySubject = BehaviorSubject.create<String>()
            searchView.setOnQueryTextListener(RxUtil.searchViewQueryTextListener(searchQuerySubject, fragmentActivity))
            // Only text that stays unchanged for 300 ms reaches onSearch. Typing "a" and then "ab"
            // within 300 ms gives one call with "ab". debounce emits off the main thread, so
            // observeOn moves the result back before onSearch runs.
            val disposable = searchQuerySubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ search ->
                    searchQuery = search
                    onSearch(search)
                }, {
                    Timber.e(it, "BaseFragment::attachSearchMenu SearchMenuItem not enabled!")
                })
            disposables.add(disposable)
        }
    }

    /**
     * Each call wraps the current activity, or null, in a new DialogsContainer.
     */
    fun showDialog() = DialogsContainer(activity)

    override fun showSuccessDialog(vararg args: Any?) {
        showDialog().success(args)
    }

    override fun showErrorBanner(vararg args: Any?) {
        showDialog().error(args)
        // Every Throwable among the arguments is logged; the other arguments only go to the
        // banner.
        args.filterIsInstance<Throwable>().forEach {
            Timber.e(it, "BasicFragment::showErrorDialog")
        }
    }

    override fun showErrorMessageDialog(@StringRes message: Int) {
        showErrorMessageDialog(resources.getString(message))
    }

    /**
     * throwable must not be null, because the !! throws on null. With a title resource, the
     * message is the title text, a newline, and then the text that ConfigDao derives from the
     * throwable.
     */
    override fun showErrorMessageDialog(throwable: Throwable?, titleResource: Int?) {
        val message: String
        if (titleResource != null) {
            message = "${getString(titleResource)}\n" + ConfigDao.getMessage(requireContext(), throwable!!)
        } else {
            message = ConfigDao.getMessage(requireContext(), throwable!!)
        }
        showErrorMessageDialog(message)
    }

    override fun showErrorMessageDialog(message: String) {
        // A blank message is replaced by a generic text. The dialog goes through
        // showDialogFragment, so it is deferred when the fragment is not resumed.
        showDialogFragment(InfoDialog.newInstance(
            btnFirst = getString(R.string.dialog_info_btn_ok),
            message = message.ifBlank { getString(R.string.dialog_info_smth_wrong) },
            title = getString(R.string.dialog_info_oops)
        ))
    }

    override fun showNetworkErrorDialog() {
        // With connectivity, the server-disconnected text is shown; without it, the
        // internet-disconnected text.
        showErrorMessageDialog(if (ConfigDao.isInternet(context)) {
            R.string.dialog_info_btn_server_disconnected
        } else {
            R.string.dialog_info_btn_internet_disconnected
        })
    }

    /**
     * Shows dialog and saves it if [BaseFragment] is not resumed.
     */
    fun showDialogFragment(dialogFragment: BasicDialogFragment) {
        // Shows the dialog only while resumed. Otherwise it is parked in savedDialogFragment and
        // replaces any dialog already parked there.
        if (isResumed) {
            shownDialogs.add(WeakReference(dialogFragment))
            dialogFragment.show(childFragmentManager, "")
        } else {
            savedDialogFragment = dialogFragment
        }
    }

    override fun refreshView() {
        // do nothing
    }

    override fun hideProgressLoader() {
        // The viewLock overlay is toggled only when the settings enable the content loading bar.
        if (fragmentSettings.isContentLoadingProgressBarEnabled) {
            activity?.findViewById<FrameLayout>(R.id.viewLock).hide()
        }
    }

    override fun showProgressLoader() {
        if (fragmentSettings.isContentLoadingProgressBarEnabled) {
            activity?.findViewById<FrameLayout>(R.id.viewLock).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The container is told about this fragment once the activity has been created.
        container.onPrepareFragment(this)
    }

    /**
     * Pull-to-refresh forces a fresh load. The swipe spinner is the only indicator here, so
     * startUpdate does not show the container progress bar.
     */
    override fun onRefresh() {
        if (isResumed) {
            swipeRefreshLayout?.isRefreshing = true
            shouldUseCache = false
            startUpdate(false)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        onAfterRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request code 100 is the location permission request. The location listener restarts only
        // if at least one result came back and every permission was granted, because the start in
        // onStart may have run without permission.
        when (requestCode) {
            // location permission request
            100 -> if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                if (fragmentSettings.locationChanged) {
                    container.startLocationListener()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onAfterActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        onAfterResume()

        // A parked dialog is shown once, unless it is already added, and the slot is cleared in
        // both cases.
        savedDialogFragment?.let {
            if (!it.isAdded) {
                shownDialogs.add(WeakReference(it))
                it.show(childFragmentManager, "")
            }
            savedDialogFragment = null
        }

        // Restores the search subscription that onStop cleared.
        attachSearchMenu()
    }

    override fun onPause() {
        ConfigDao.hide(activity)
        super.onPause()
    }

    /**
     * Adds [BaseFragment] to the event bus and starts update.
     */
    override fun onStart() {
        super.onStart()

        // Registration here is paired with unregistration in onStop, so bus events arrive only
        // between start and stop, and both handlers also check isResumed.
        EventBus.getDefault().register(this)
        if (fragmentSettings.locationChanged) {
            container.startLocationListener()
        }
        onAfterStart()
        // Fragments that react to connection changes refresh on every start. Their swipe-refresh
        // stays disabled until the completion of an update sets isEnabled back to true.
        if (fragmentSettings.connectionChanged) {
            startUpdate(false)
        }
        swipeRefreshLayout?.apply {
            setOnRefreshListener(this@BaseFragment)
            isEnabled = !fragmentSettings.connectionChanged
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)

        container.hideProgressBar()
        if (fragmentSettings.locationChanged) {
            container.stopLocationListener()
        }

        // Clearing cancels any running update and the search subscription. The update's completion
        // callbacks then never run, so isUpdating is reset here.
        disposables.clear()
        isUpdating = false

        swipeRefreshLayout?.apply {
            setOnRefreshListener(null)
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
            isEnabled = false
        }

        onBeforeStop()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        onAfterDetach()
    }

    override fun onDestroyView() {
        Timber.v("${javaClass.simpleName} onDestroyView")
        onBeforeDestroyView()

        savedDialogFragment = null
        // Dismissal allows state loss because view teardown can happen after the state has been
        // saved. The list is emptied afterwards.
        shownDialogs
            .filter { isAdded }
            .forEach {
                it.get()?.dismissAllowingStateLoss()
            }
        shownDialogs.clear()
        // The search view belongs to the activity, so closing it here keeps it from staying open
        // over the next screen.
        if (activity?.search_view?.isSearchOpen == true) {
            activity?.search_view?.closeSearch()
        }

        hideProgressLoader()
        container.hideProgressBar()
        // View references are dropped so nothing points at the destroyed view.
        swipeRefreshLayout = null
        searchMenuItem = null
        super.onDestroyView()
    }

    override fun onClick(view: View) {
        if (isResumed) {
            onAfterClick(view.id)
        }
    }

    fun setTitle(title: CharSequence) {
        // Updates the cached title first, then pushes the new text to the container.
        titleDelegate.setValue(this, this::title, title)
        container.onTitleChanged(title)
    }

    /**
     * Called after pressing something.
     */
    open fun onAfterClick(id: Int) {
        // do nothing
    }

    /**
     * Called after pressing BackButton.
     */
    open fun onAfterBackPressed() = false

    /**
     * Called after [onRequestPermissionsResult].
     */
    open fun onAfterRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // do nothing
    }

    /**
     * Called after creating view.
     */
    open fun onAfterCreateView() {
        // do nothing
    }

    /**
     * Called after [onActivityResult].
     */
    open fun onAfterActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    /**
     * Called after [onCreateOptionsMenu].
     */
    open fun onAfterCreateMenu(menu: Menu) {
        // do nothing
    }

    /**
     * Called after [onStart].
     */
    open fun onAfterStart() {
        // do nothing
    }

    /**
     * Called after [onResume].
     */
    open fun onAfterResume() {
        // do nothing
    }

    /**
     * Called after changing location.
     */
    open fun onLocationChanged(location: Location) {
        // do nothing
    }

    /**
     * Called before [onStop].
     */
    open fun onBeforeStop() {
        // do nothing
    }

    /**
     * Called before [onDestroyView].
     */
    open fun onBeforeDestroyView() {
        // do nothing
    }

    /**
     * Called after [onDetach].
     */
    protected open fun onAfterDetach() {
        // do nothing
    }

    /**
     * Called for searching.
     */
    protected open fun onSearch(query: String) {
        // do nothing
    }

    /**
     * Called for updating.
     */
    protected open fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // do nothing
    }

    /**
     * Called after updating.
     */
    protected open fun onFinishUpdate(throwable: Throwable?) {
        // do nothing
    }

    /**
     * The start date is read from private preferences. When it is missing, or there is no context,
     * the current time is used, which gives a difference of 0 and no update. For example, a start
     * date 3 s ago skips the update, while 6 s ago triggers one if there is connectivity and
     * connectionChanged is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnConnectionChangedEvent) {
        if (isResumed) {
            val startDate = context?.let {
                Date(
                    it.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE)
                        .getLong("KEY_START_DATE", DateTimeUtil.getNowDate().time)
                )
            } ?: Date(DateTimeUtil.getNowDate().time)
            // updates only when more than 5 seconds have passed since the start date
            if (DateTimeUtil.getDifferenceInSeconds(startDate) > 5 &&
                ConfigDao.isInternet(activity) &&
                fragmentSettings.connectionChanged
            ) {
                startUpdate(false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: OnLocationChangedEvent) {
        if (isResumed) {
            // Location updates reach the subclass only while the fragment is resumed.
            onLocationChanged(event.mLocation)
        }
    }

    /**
     * Starts updating data.
     */
    fun startUpdate(showProgress: Boolean) {
        // Returns when the host is not a MainActivity. A call made while an update is running is
        // dropped, not queued.
        activity ?: return
        if (isUpdating) return
        isUpdating = true

        // Subclasses add their work to this list. An empty list still completes with success.
        val observables = ArrayList<Observable<Boolean>>()
        onStartUpdate(observables)

        if (showProgress) {
            container.showProgressBar()
        }

        // mergeDelayError runs every observable to the end before reporting an error, and several
        // errors arrive together as one CompositeException. reduce starts from true and combines
        // the results with AND, so true, false and true give false. Either way, the callbacks
        // below reset the progress bar, the swipe state and isUpdating on the main thread.
        disposables.add(
            Observable.mergeDelayError(observables)
                .reduce(true, { value, element -> value && element })
                .doOnError {
                    // Logged here before the error reaches onError and then onFinishUpdate.
                    Timber.e(it, "onStartUpdate")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                    onSuccess = {
                        shouldUseCache = true
                        isUpdating = false
                        if (showProgress) {
                            // Hidden only when this call showed it, so a pull-to-refresh leaves
                            // the container bar untouched.
                            container.hideProgressBar()
                        }
                        swipeRefreshLayout?.apply {
                            isRefreshing = false
                            // Re-enables swipe refresh, including for connectionChanged fragments
                            // that onStart disabled.
                            isEnabled = true
                        }
                        onFinishUpdate(null)
                    },
                    onError = { throwable ->
                        isUpdating = false
                        if (showProgress) {
                            container.hideProgressBar()
                        }
                        swipeRefreshLayout?.apply {
                            isRefreshing = false
                            // The failure path mirrors success, but shouldUseCache keeps its
                            // current value.
                            isEnabled = true
                        }
                        onFinishUpdate(throwable)
                    }
                )
        )
    }

    /**
     * [FragmentContainer] object decoupling BaseFragment from the container.
     */
    private inner class ContainerGateway : FragmentContainer {

        override fun onPrepareFragment(fragment: BaseFragment) {
            log("onPrepareFragment(${fragment.javaClass.simpleName})")
            // Every gateway method follows this pattern: forward to the container when one exists,
            // otherwise log that the call was ignored.
            getContainer()?.onPrepareFragment(fragment) ?: logWarning("onPrepareFragment(${fragment.javaClass.simpleName})")
        }

        override fun onTitleChanged(title: CharSequence) {
            log("onTitleChanged($title)")
            getContainer()?.onTitleChanged(title) ?: logWarning("onTitleChanged($title)")
        }

        override fun showProgressBar() {
            log("showProgressBar()")
            getContainer()?.showProgressBar() ?: logWarning("showProgressBar()")
        }

        override fun hideProgressBar() {
            log("hideProgressBar()")
            getContainer()?.hideProgressBar() ?: logWarning("hideProgressBar()")
        }

        override fun showNavigationBar() {
            log("showNavigationBar()")
            getContainer()?.showNavigationBar() ?: logWarning("showNavigationBar()")
        }

        override fun startLocationListener() {
            log("startLocationListener()")
            getContainer()?.startLocationListener() ?: logWarning("startLocationListener()")
        }

        override fun stopLocationListener() {
            log("stopLocationListener()")
            getContainer()?.stopLocationListener() ?: logWarning("stopLocationListener()")
        }

        override fun hideNavigationBar() {
            log("hideNavigationBar()")
            getContainer()?.hideNavigationBar() ?: logWarning("hideNavigationBar()")
        }

        private fun log(message: String) {
            // Debug logs are tagged with the simple name of the fragment subclass.
            Timber.d("${this@BaseFragment.javaClass.simpleName} $message")
        }

        private fun logWarning(message: String) {
            Timber.w("${this@BaseFragment.javaClass.simpleName} not attached, $message ignored")
        }

        /**
         * Tries the parent fragment first and then the host. The result is null when neither
         * implements FragmentContainer or the fragment is detached.
         */
        private fun getContainer() = (parentFragment ?: host) as? FragmentContainer
    }
}
