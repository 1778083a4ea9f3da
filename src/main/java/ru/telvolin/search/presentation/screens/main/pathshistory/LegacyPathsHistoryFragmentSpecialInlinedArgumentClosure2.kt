package ru.telvolin.search.presentation.screens.main.pathshistory

import androidx.fragment.app.Fragment

// Reads the date from the fragment arguments, falling back to the given default value
class LegacyPathsHistoryFragmentSpecialInlinedArgumentClosure2(key: String, val defaultValue: Any?) : (Fragment) -> java.util.Date {
	override fun invoke(thisRef: Fragment): java.util.Date {
		val value = thisRef.arguments?.get("arg_date") ?: defaultValue
		if (value !is java.util.Date?) {
			throw ClassCastException("Property arg_date has different class type")
		}
		return value as java.util.Date
	}
}
