/*
 * Filter on trimmed search text: "abc" is dropped, and "abcd" or longer passes.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import io.reactivex.functions.Predicate

internal object AddressMapPresenterAddressSearchTextChangedClosure3 : Predicate<String> {

    override fun test(search: String): Boolean {
        return search.length > 3
    }
}
