// Replacement for input-mask-android (com.redmadrobot.inputmask), not served here: formats an EditText by a mask ([0] digit slots, literals elsewhere).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val autocomplete: Boolean,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Result(val formatted: String, val extracted: String, val affinity: Int, val complete: Boolean)

    private var deletion = false

    /** Slots of a format: null is a digit slot (`0` inside brackets), a char is a literal. */
    private fun slots(format: String): List<Char?> {
        val slots = ArrayList<Char?>()
        var inBrackets = false
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets && c == '0' -> slots.add(null)
                else -> slots.add(c)
            }
        }
        return slots
    }

    private fun apply(format: String, text: String, autocomplete: Boolean): Result {
        val slots = slots(format)
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var affinity = 0
        var slot = 0
        var index = 0
        while (index < text.length && slot < slots.size) {
            val c = text[index]
            val literal = slots[slot]
            if (literal == null) {
                if (c.isDigit()) {
                    formatted.append(c)
                    extracted.append(c)
                    slot++
                    affinity++
                } else {
                    affinity--
                }
                index++
            } else {
                formatted.append(literal)
                slot++
                if (c == literal) {
                    index++
                    affinity++
                } else {
                    affinity--
                }
            }
        }
        affinity -= text.length - index
        while (autocomplete && slot < slots.size && slots[slot] != null) {
            formatted.append(slots[slot++])
        }
        val complete = (slot until slots.size).none { slots[it] == null }
        return Result(formatted.toString(), extracted.toString(), affinity, complete)
    }

    private fun affinity(result: Result, text: String): Int = when (affinityCalculationStrategy) {
        AffinityCalculationStrategy.WHOLE_STRING -> result.affinity
        AffinityCalculationStrategy.PREFIX -> result.formatted.commonPrefixWith(text).length
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        deletion = before > 0 && count == 0
    }

    override fun afterTextChanged(edit: Editable) {
        val text = edit.toString()
        val useAutocomplete = autocomplete && !deletion
        var format = primaryFormat
        var result = apply(format, text, useAutocomplete)
        for (affineFormat in affineFormats) {
            val affineResult = apply(affineFormat, text, useAutocomplete)
            if (affinity(affineResult, text) > affinity(result, text)) {
                format = affineFormat
                result = affineResult
            }
        }
        val caret = field.selectionEnd
        val newCaret = if (caret < 0 || caret >= text.length) result.formatted.length
        else apply(format, text.substring(0, caret), false).formatted.length
        field.removeTextChangedListener(this)
        edit.replace(0, edit.length, result.formatted)
        field.setSelection(minOf(newCaret, edit.length))
        field.addTextChangedListener(this)
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
    }

    companion object {
        @JvmStatic
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String> = emptyList(),
            affinityCalculationStrategy: AffinityCalculationStrategy = AffinityCalculationStrategy.WHOLE_STRING,
            autocomplete: Boolean = true,
            valueListener: ValueListener? = null
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(
                primaryFormat, affineFormats, affinityCalculationStrategy, autocomplete, editText, valueListener
            )
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
