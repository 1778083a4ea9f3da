/*
 * Feeds the selected-path pager. Each page is a new LegacySelectedPathFragment built from the
 * PathItem at that index in mPaths, with its icon, address and interval text passed as string
 * arguments. Only the current page is resumed.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory.selectedpath

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.telvolin.search.presentation.screens.main.pathhistory.PathItem

class LegacySelectedPathPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * getCount and getItem read this list directly, so a change only reaches the pager after the
     * adapter is notified.
     */
    var mPaths = ArrayList<PathItem>()

    override fun getCount(): Int {
        return mPaths.size
    }

    override fun getItem(position: Int): Fragment {
        val item = mPaths[position]
        // A missing poi or attributes gives an empty icon string. A missing address or interval
        // text stays null, and the page handles that case.
        val iconText = item.poi?.attributes?.iconText ?: ""
        val addressText = item.pathStanding?.addressText
        val timeText = item.pathStanding?.intervalText

        val fragment = LegacySelectedPathFragment()
        val bundle = Bundle()
        bundle.putString("ARG_ICON", iconText)
        bundle.putString("ARG_ADDRESS", addressText)
        bundle.putString("ARG_TIME", timeText)
        fragment.arguments = bundle

        return fragment
    }

    /**
     * Returning POSITION_NONE makes every dataset change drop and recreate all pages, so edits to
     * mPaths show even when positions stay the same.
     */
    override fun getItemPosition(item: Any): Int {
        return POSITION_NONE
    }
}
