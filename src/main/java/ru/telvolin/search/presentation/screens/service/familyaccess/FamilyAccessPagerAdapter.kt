/*
 * Feeds the family access ViewPager from a list of title-and-screen pairs: each pair's string is
 * the tab title and its screen supplies the page fragment. Because of
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FamilyAccessPagerAdapter(
    manager: FragmentManager,
    val pages: List<Pair<String, SupportAppScreen>>
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItem(position: Int): Fragment {
        return pages[position].second.fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return pages[position].first
    }

}
