/*
 * Supplies a fixed set of seven pages to a ViewPager, each a new LegacyPathsFragment, and resumes
 * only the visible page.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.telvolin.search.presentation.screens.main.pathshistory.paths.LegacyPathsFragment

class PathsHistoryPagerAdapter(
    manager: FragmentManager,
    @JvmField val pagerState: PagerState
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getCount(): Int = 7

    override fun getItem(position: Int): Fragment {
        return LegacyPathsFragment()
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so all
     * pages are rebuilt.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    interface PagerState

}
