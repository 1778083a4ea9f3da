/*
 * A click listener that calls onBackPressed on the given MainActivity for id 0 or 1; any other id
 * throws NullPointerException.
 */
package ru.telvolin.search.presentation

import android.view.View

class MainActivityClosure(private val id: Int, private val activity : Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(id) {
            0 -> (activity as MainActivity).onBackPressed()
            1 -> (activity as MainActivity).onBackPressed()
            else -> throw NullPointerException()
        }
    }
}
