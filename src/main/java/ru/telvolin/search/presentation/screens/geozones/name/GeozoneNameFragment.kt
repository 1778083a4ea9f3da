/*
 * Lets the user pick a category for a geozone with four radio buttons and edit its name, keeping
 * the buttons, the name field and the Next menu item in step. Choosing a category sets the icon on
 * the held Poi's attributes and, when the name is blank or one of the four default category names,
 * swaps in that category's default. refresh() pushes the Poi's icon and name into the views, and
 * setData() writes the trimmed text back to mGeozone.name. The changingBegan flag mutes
 * onCheckedChanged while the code itself toggles the buttons.
 */
package ru.telvolin.search.presentation.screens.geozones.name

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.CompoundButton
import kotlinx.android.synthetic.main.fragment_geozone_name.*
import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.poi.attributes.Attributes
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setSoftInputModeResize

abstract class GeozoneNameFragment : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    private var miNext: MenuItem? = null

    var changingBegan: Boolean = false

    /**
     * May be set before the view exists; onAfterCreateView calls refresh only when it is non-null.
     */
    var mGeozone: Poi? = null

    override fun onAfterCreateMenu(menu: Menu) {
        miNext = menu.findItem(R.id.miNext)
        refreshMenu()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onAfterCreateView() {
            activity?.setSoftInputModeResize()
            // A touch anywhere on the root view calls hide on it; returning false leaves the touch
            // for other handlers.
            activity?.window?.decorView?.rootView?.setOnTouchListener { v, _ ->
                v.hide()
                false
            }

        // Each button's text is one character built from a numeric code point, and these texts are
        // what iconText is compared with to decide which button is checked.
        rbHome.text = (60542).toChar().toString()
        rbWork.text = (60556).toChar().toString()
        rbSchool.text = (60549).toChar().toString()
        rbOther.text = (60578).toChar().toString()
        rbHome.setOnCheckedChangeListener(this)
        rbWork.setOnCheckedChangeListener(this)
        rbSchool.setOnCheckedChangeListener(this)
        rbOther.setOnCheckedChangeListener(this)

        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshMenu()
            }
        })

        if (mGeozone != null) {
            refresh()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Setting isChecked below fires this listener again for each button; the guard makes those
        // nested calls return at once, so only the user's change is handled.
        if (!changingBegan) {
            changingBegan = true
            if (buttonView?.id == R.id.rbHome || buttonView?.id == R.id.rbWork || buttonView?.id == R.id.rbSchool || buttonView?.id == R.id.rbOther) {
                mGeozone?.attributes?.let {
                    when (buttonView?.id) {
                        R.id.rbHome -> {
                            it.setIcon(Attributes.Icons.ic_home)
                            // A custom name is kept; only an empty name or a default category name
                            // is overwritten, so switching from one category to another also
                            // switches its default name.
                            if (isNameEmptyOrDefault()) {
                                etName.setText(getString(R.string.geozone_name_type_home))
                            }
                        }
                        R.id.rbWork -> {
                            it.setIcon(Attributes.Icons.ic_work)
                            if (isNameEmptyOrDefault()) {
                                etName.setText(getString(R.string.geozone_name_type_work))
                            }
                        }
                        R.id.rbSchool -> {
                            it.setIcon(Attributes.Icons.ic_school)
                            if (isNameEmptyOrDefault()) {
                                etName.setText(getString(R.string.geozone_name_type_school))
                            }
                        }
                        R.id.rbOther -> {
                            it.setIcon(Attributes.Icons.icons_check)
                            if (isNameEmptyOrDefault()) {
                                etName.setText(getString(R.string.geozone_name_type_place))
                            }
                        }
                    }
                    // Checks exactly the buttons whose text equals the new iconText and unchecks
                    // the rest; if no text matches, none stays checked.
                    rbHome.isChecked = it.iconText == rbHome.text.toString()
                    rbWork.isChecked = it.iconText == rbWork.text.toString()
                    rbSchool.isChecked = it.iconText == rbSchool.text.toString()
                    rbOther.isChecked = it.iconText == rbOther.text.toString()
                }
            }
            changingBegan = false
        }
    }

    open fun refresh() {
        // Without the guard, each isChecked assignment would run onCheckedChanged and reset the
        // icon and name.
        changingBegan = true
            mGeozone?.attributes?.let {
                rbHome.isChecked = it.iconText == rbHome.text.toString()
                rbWork.isChecked = it.iconText == rbWork.text.toString()
                rbSchool.isChecked = it.iconText == rbSchool.text.toString()
                rbOther.isChecked = it.iconText == rbOther.text.toString()
        }
        changingBegan = false
            // A null or default name is then replaced by the default for the checked button, or by
            // the place name when no button is checked.
            etName.setText(mGeozone?.name)
            if (isNameEmptyOrDefault()) {
                etName.setText(
                    getString(
                        when {
                            rbHome.isChecked -> R.string.geozone_name_type_home
                            rbWork.isChecked -> R.string.geozone_name_type_work
                            rbSchool.isChecked -> R.string.geozone_name_type_school
                            else -> R.string.geozone_name_type_place
                        }
                    )
                )
            }
    }

    fun isNameEmptyOrDefault(): Boolean {
        return etName.text?.toString().let {
            it.isNullOrEmpty() || it == getString(R.string.geozone_name_type_home)
                    || it == getString(R.string.geozone_name_type_work)
                    || it == getString(R.string.geozone_name_type_school)
                    || it == getString(R.string.geozone_name_type_place)
        }
    }

    private fun refreshMenu() {
        // Next is enabled only for non-empty text, so a name of only spaces still enables it;
        // before the menu exists miNext is null and nothing happens.
        miNext?.let { etName.text.let { editable -> it.isEnabled = editable != null && editable.isNotEmpty() } }
    }

    fun setData() {
        activity?.hide()
        mGeozone?.name = etName.text.toString().run {
            // strip leading and trailing characters up to ' '
            var st = 0
            var end = this.length - 1
            var allowSpaces = false
            // Every character up to ' ', control characters included, counts as blank. Trace "  ab
            // ": st goes 0→2, 'a' switches to the end side, end goes 4→3, 'b' stops it, giving
            // "ab". For all-blank input st passes end and subSequence(length, length) gives "".
            while (st <= end) {
                val index = if (allowSpaces) end else st
                val match = this[index] <= ' '
                if (!allowSpaces) {
                    if (match) st++ else allowSpaces = true
                } else {
                    if (match) end-- else break
                }
            }
            this.subSequence(startIndex = st, endIndex = end + 1).toString()
        }
    }
}
