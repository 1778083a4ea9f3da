/*
 * Shows family access as two tabs, a ViewPager with a TabLayout. On attach it creates the shared
 * DI component if there is none and injects the presenter. On detach it clears that component. On
 * the first resume that finds no pager adapter, it picks the first tab's screen and the start tab
 * from the presenter's subscriptions. It then sends updateTabs through the presenter's view state,
 * which calls this fragment's updateTabs to build the adapter and select the tab.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.presenter.familyaccess.FamilyAccessModule
import ru.telvolin.search.presentation.extensions.argument
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FamilyAccessFragment : BaseFragment(), FamilyAccesView {

    /**
     * Backed by the argument helper with key ARG_SHOW_SPONSORS and default false; when true, the
     * invites tab opens first.
     */
    private var forceShowSponsors by argument(ARG_SHOW_SPONSORS, false)

    @Inject
    lateinit var presenter: FamilyAccessPresenter

    companion object {
        const val ARG_SHOW_SPONSORS = "ARG_SHOW_SPONSORS"
    }

    override fun onAttach(context: Context) {
        // If activityComponent is null, the component stays null, inject is skipped, and presenter
        // is left uninitialized.
        if (ComponentRegistry.familyAccessComponent == null) {
            ComponentRegistry.familyAccessComponent =
                ComponentRegistry.activityComponent?.addFamilyAccessComponent(FamilyAccessModule())
        }
        ComponentRegistry.familyAccessComponent?.inject(this)
        // Injection happens before super.onAttach, so presenter is already set when the superclass
        // runs.
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_family_access, container, false)
    }

    override fun onDetach() {
        // Clearing the component makes the next attach build a new one with a fresh module.
        ComponentRegistry.familyAccessComponent = null
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // An existing adapter means the tabs were built on an earlier resume, so they are not
        // rebuilt and the currently selected tab stays.
        if (requireView().findViewById<ViewPager>(R.id.pager).adapter != null) return
        val screens: Pair<SupportAppScreen, SupportAppScreen> =
            (if (presenter.subscriptions.actualSharing != null) {
                Screens.Dependants()
            } else {
                Screens.FamilyAccessActive()
            }) to Screens.Sponsors(false)
        // The invites tab is opened when a light subscription exists or it was requested via arguments
        val showSponsorsScreen = presenter.subscriptions.light != null || forceShowSponsors
        // The call goes through the view state rather than straight to updateTabs; a start
        // position of 1 selects the invites tab and 0 selects the mine tab.
        presenter.viewState.updateTabs(screens, if (showSponsorsScreen) 1 else 0)
    }

    override fun updateTabs(screens: Pair<SupportAppScreen, SupportAppScreen>, startPosition: Int) {
        val pages = listOf(
            getString(R.string.dependants_mine) to screens.first,
            getString(R.string.dependants_invites) to screens.second
        )
        // The adapter uses childFragmentManager, so the page fragments are owned by this fragment.
        requireView().findViewById<ViewPager>(R.id.pager).adapter =
            FamilyAccessPagerAdapter(childFragmentManager, pages)
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(
            requireView().findViewById(
                R.id.pager
            )
        )
        // getTabAt returns null for a position that is out of range, and then no tab is selected.
        requireView().findViewById<TabLayout>(R.id.tabs)
            .getTabAt(startPosition)
            ?.select()
    }
}
