/*
 * Hosts a two-tab screen: a pager filled by ContactsPagerAdapter, with its swipe direction set to
 * NONE, plus a linked TabLayout. One UsersPresenter, injected through the application's
 * ComponentRegistry, is told which tab is active through isUsersScreen and is asked to refresh on
 * every resume and every page change. The miEdit and miCreate menu items switch the presenter's
 * edit mode, and a back press leaves edit mode first. List callbacks from UsersView are empty
 * here, while progress, navigation-bar and location requests are passed on to container.
 */
package ru.telvolin.search.presentation.screens.contacts

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.tabs.TabLayout
import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.requireView
import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsEvents
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentContainer
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.screens.users.UsersPresenter
import ru.telvolin.search.presentation.screens.users.UsersView
import ru.telvolin.search.presentation.widget.CustomViewPager

class ContactsFragment :
    BaseFragment(),
    UsersView,
    RootScreen,
    FragmentContainer {

    @InjectPresenter
    lateinit var presenter: UsersPresenter

    override fun onAfterStart() {
        presenter.receiveResult()
    }

    override fun onAttach(context: Context) {
        // The cast throws if the application does not implement ComponentRegistry. Injection runs
        // before super.onAttach, and nothing is injected while usersComponent is null.
        val app = requireContext().applicationContext as ComponentRegistry
        app.usersComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onBeforeStop() {
        presenter.onStop()
        // After onStop, the presenter's compositeDisposable is cleared so that its subscriptions
        // do not stay active while the screen is stopped.
        presenter.compositeDisposable.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // The users component is dropped from the registry on detach, so the next onAttach injects
        // from whatever usersComponent holds by then.
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearUsersComponent()
    }

    override fun onResume() {
        super.onResume()
        presenter.refreshList()
        // Report the screen view once the layout has been posted
        view?.post {
            // The screen event is sent only on API 19 and above. On older devices this view goes
            // unreported.
            if (Build.VERSION.SDK_INT >= 19) {
                presenter.tnps.sendEvent(TnpsEvents.ON_SCREEN)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireView<CustomViewPager>(R.id.pager)
            .apply {
                setAllowedSwipeDirection(CustomViewPager.SwipeDirection.NONE)
                // The tabs are linked before the adapter is assigned, and TabLayout builds its
                // tabs from getPageTitle once the adapter changes.
                view.requireView<TabLayout>(R.id.tabs).setupWithViewPager(this)
                adapter = ContactsPagerAdapter(requireContext(), childFragmentManager)
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageSelected(position: Int) {
                        // Page 0 is UsersFragment in the adapter's list. Selecting it sets
                        // isUsersScreen to true, and page 1 (devices) sets it to false before the
                        // refresh.
                        presenter.isUsersScreen = (if (position == 0) true else false)
                        presenter.refreshList()
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            }
    }

    /**
     * Tapping miEdit enters edit mode, hides miEdit and shows miCreate. Tapping miCreate does the
     * reverse. Other ids do nothing.
     */
    override fun onAfterClick(itemId: Int) = when (itemId) {
        R.id.miCreate -> {
            presenter.changeEditMode(false)
            miEdit?.isVisible = true
            miCreate?.isVisible = false
        }
        R.id.miEdit -> {
            presenter.changeEditMode(true)
            miEdit?.isVisible = false
            miCreate?.isVisible = true
        }
        else -> {}
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miEdit = menu.findItem(R.id.miEdit)
        miCreate = menu.findItem(R.id.miCreate)
        // Initial visibility mirrors the presenter. For example, isEditMode true shows miCreate
        // and hides miEdit.
        miEdit?.isVisible = !presenter.isEditMode
        miCreate?.isVisible = presenter.isEditMode
        presenter.changeEditModeEnable()
    }

    /**
     * Returns true to consume the back press only when edit mode was on and has just been turned
     * off.
     */
    override fun onAfterBackPressed(): Boolean =
        if (presenter.isEditMode) {
            presenter.changeEditMode(false)
            true
        } else {
            false
        }

    override fun onPrepareFragment(fragment: BaseFragment) {}

    /**
     * These presenter callbacks have no effect on this host fragment.
     */
    override fun setQueriesLine(line: Int) {}

    override fun changeEditModeEnable(isEnable: Boolean) {}

    override fun changeEditMode() {}

    override fun onTitleChanged(title: CharSequence) {}
    override fun removeContact(user: ContactInfo) {}
    override fun refreshUsersList(users: List<ContactInfo>) {}
    override fun refreshDevicesList(users: List<ContactInfo>) {}
    /**
     * Progress, location and navigation-bar requests are delegated unchanged to container.
     */
    override fun showProgressBar() {
        container.showProgressBar()
    }

    override fun startLocationListener() {
        container.startLocationListener()
    }

    override fun stopLocationListener() {
        container.stopLocationListener()
    }

    override fun showNavigationBar() {
        container.showNavigationBar()
    }

    override fun hideProgressBar() {
        container.hideProgressBar()
    }

    override fun hideNavigationBar() {
        container.hideNavigationBar()
    }

    override fun showError(error: Throwable?, errorMessageResId: Int?) {
        showErrorMessageDialog(error, errorMessageResId)
    }

    /**
     * These stay null until onAfterCreateMenu runs, so visibility updates before then are skipped
     * by the ?. calls.
     */
    @JvmField
    var miCreate: MenuItem? = null
    @JvmField
    var miEdit: MenuItem? = null
}
