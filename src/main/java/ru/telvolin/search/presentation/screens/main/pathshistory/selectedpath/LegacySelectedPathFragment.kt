/*
 * Shows one selected path as a single pager page. The fragment reads icon, address and time
 * strings from its arguments, maps the icon string to a grey drawable, and fills one image view
 * and two text views. LegacySelectedPathPagerAdapter writes these arguments under the same three
 * key strings, so both sides must keep the keys in step.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory.selectedpath

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ru.telvolin.search.R

class LegacySelectedPathFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_selected_path_legacy, container, false)
        val ivPathIcon = view.findViewById<View>(R.id.ivPathIcon) as ImageView
        val tvPathName = view.findViewById<View>(R.id.tvPathName) as TextView
        val tvPathTime = view.findViewById<View>(R.id.tvPathTime) as TextView
        // With no arguments bundle, nothing is bound and the views keep what the layout defines.
        arguments?.let {
            val icon = it.getString("ARG_ICON")
            val address = it.getString("ARG_ADDRESS")
            val time = it.getString("ARG_TIME")

            // icon font glyphs for home, work and school
            val drawableRes = when (icon) {
                "\uec7e" -> R.drawable.ic_home_grey
                "\uec8c" -> R.drawable.ic_work_grey
                "\uec85" -> R.drawable.ic_school_grey
                else -> R.drawable.ic_other_grey
            }

            // The drawable is set as the view background, not as its image source. An icon string
            // that matches none of the three glyphs gets ic_other_grey.
            ivPathIcon.background =
                ContextCompat.getDrawable(requireContext(), drawableRes)

            // A missing address shows the no_data string. A missing time sets null text, which
            // leaves tvPathTime empty.
            tvPathName.text = address ?: getString(R.string.no_data)
            tvPathTime.text = time
        }

        return view
    }
}
