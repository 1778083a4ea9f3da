/*
 * A Cicerone navigator that places fragments into the given container, R.id.container by default.
 * createFragment never returns null: a screen without a fragment throws RuntimeException naming
 * its screen key. Every fragment transaction the base navigator builds is set to allow reordering
 * before it is committed.
 */
package ru.telvolin.search.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import ru.telvolin.search.R
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

class MainNavigator(activity: FragmentActivity, containerId: Int = R.id.container):
    SupportAppNavigator(activity, containerId) {
    override fun createFragment(screen: SupportAppScreen): Fragment? {
        return screen.fragment ?: throw RuntimeException("Can't create a screen: ${screen.screenKey}")
    }



    override fun setupFragmentTransaction(
        command: Command?,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction?
    ) {
        // The !! throws if no transaction is given; reordering lets FragmentManager merge and
        // reorder the operations within one transaction.
        fragmentTransaction!!.setReorderingAllowed(true);
    }
}
