/*
 * Callbacks that a fragment's host offers its fragments for setup, titles, location listening, and
 * the progress and navigation bars.
 */
package ru.telvolin.search.presentation.screens.core

interface FragmentContainer {

    fun onPrepareFragment(fragment: BaseFragment)

    fun onTitleChanged(title: CharSequence)

    fun startLocationListener()

    fun stopLocationListener()

    fun hideProgressBar()

    fun hideNavigationBar()

    fun showProgressBar()

    fun showNavigationBar()
}
