package ru.telvolin.search.presentation.screens.main.calls

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ru.telvolin.search.R

internal class CallsPagerAdapter : PagerAdapter {

    private val mFragment: CallsFragment

    constructor(fragment: CallsFragment) : super() {
        this.mFragment = fragment
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0) {
            return mFragment.context!!.getString(R.string.calls_call)
                .toLowerCase()
        } else if (position == 1) {
            return mFragment.context!!.getString(R.string.calls_sms)
                .toLowerCase()
        }
        return null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        when (position) {
            0 -> mFragment.view!!.findViewById(R.id.rvCalls)
            1 -> mFragment.view!!.findViewById(R.id.rvSmses)
            else -> Any()
        }
}
