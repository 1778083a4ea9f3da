/*
 * Trims every char up to and including space from both ends; for example "  Kazan \n" becomes
 * "Kazan".
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Function

internal object AddressMapPresenterAddressSearchTextChangedClosure2 : Function<CharSequence, String> {

    override fun apply(charSequence: CharSequence): String {
        return charSequence.toString().trim { it <= ' ' }
    }
}
