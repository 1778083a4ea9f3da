/*
 * Builds two pager pages in list order, users first and devices second, creating each one through
 * its class's no-argument constructor. Page titles are read from string resources once, when the
 * adapter is constructed.
 */
package ru.telvolin.search.presentation.screens.contacts

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.telvolin.search.R
import ru.telvolin.search.presentation.screens.devices.DevicesFragment
import ru.telvolin.search.presentation.screens.users.UsersFragment

class ContactsPagerAdapter(context: Context, manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	@JvmField
	val pageFragments = listOf(
		context.getString(R.string.users_contacts) to UsersFragment::class,
		context.getString(R.string.users_devices) to DevicesFragment::class
	)

	override fun getCount(): Int = pageFragments.size

	/**
	 * position must be 0 or 1. newInstance throws if the fragment class has no accessible
	 * no-argument constructor.
	 */
	override fun getItem(position: Int): Fragment = pageFragments[position].second.java.newInstance() as Fragment

	override fun getPageTitle(position: Int): CharSequence = pageFragments[position].first
}
