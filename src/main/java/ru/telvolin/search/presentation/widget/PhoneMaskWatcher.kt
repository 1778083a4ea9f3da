/*
 * Reformats the field's text after every user edit into a "+7 (XXX)  XXX - XX - XX" phone mask and
 * keeps the caret sensible. beforeTextChanged records where the edit began. afterTextChanged
 * strips everything but digits, clears the Editable and re-appends the digits, inserting
 * separators before digit positions 0, 3, 6 and 8, then restores the selection. The isSelfChange
 * flag stops the callbacks fired by its own clear and append from re-entering.
 */
package ru.telvolin.search.presentation.widget

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher

import java.util.regex.Pattern

// Formats the entered digits as "+7 (XXX)  XXX - XX - XX"
public class PhoneMaskWatcher : TextWatcher {

    private var isSelfChange = false
    /**
     * Offset where the latest user edit began; it decides whether the caret should jump past a
     * separator.
     */
    private var startBeforeChange = 0

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!isSelfChange) {
            startBeforeChange = start
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        if (isSelfChange) return
        synchronized(this) {
            var selection = Selection.getSelectionStart(s)
            val value = s.toString().run {
                replaceAll()
            }
            // When the field holds only "+" or "7", the prefix "+7 (" is shown without echoing
            // that character as a digit.
            val firstSpaceStart = value == "+" || value == "7"

            // Drops "+7" and every non-digit, e.g. "+7 (912)  34" becomes "91234".
            val numbers = value.replace(
                Pattern.compile("(\\s|-|\\(|\\)|\\+7|\\+|[^\\d])").toRegex(), "",
            ).run {
                replaceAll()
            }

            // Set before clearing so the nested afterTextChanged calls triggered by clear and
            // append return at once.
            isSelfChange = true
            s.clear()
            numbers.forEachIndexed { index, c ->
                when (index) {
                    0 -> {
                        s.append("+7 (")
                        // An edit starting inside "+7 (" (offsets 0 to 4) puts the caret at 5,
                        // just after the first digit.
                        if (startBeforeChange >= 0 && startBeforeChange <= 4) {
                            selection = 5
                        }
                    }

                    3 -> {
                        s.append(")  ")
                        if (startBeforeChange >= 7 && startBeforeChange <= 9) {
                            selection = 11
                        }
                    }

                    6 -> {
                        s.append(" - ")
                        if (startBeforeChange >= 13 && startBeforeChange <= 15) {
                            selection = 17
                        }
                    }

                    8 -> {
                        s.append(" - ")
                        if (startBeforeChange >= 18 && startBeforeChange <= 20) {
                            selection = 22
                        }
                    }
                }
                if (!firstSpaceStart) {
                    s.append(c)
                }
            }
            // Clamped because the rebuilt text can be shorter than the remembered caret position.
            Selection.setSelection(s, if (selection > s.length) s.length else selection)
            isSelfChange = false
        }
    }

    // Trims leading and trailing whitespace and control characters
    private fun CharSequence.replaceAll(): String {
        return trim { it <= ' ' }.toString()
    }
}
