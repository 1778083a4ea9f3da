/*
 * Holds the global data, address and geo repositories behind the addresses screen, and sends
 * commands to AddressesView through BasePresenter's view state.
 */
package ru.telvolin.search.presentation.screens.addresses

import android.content.Context
import io.reactivex.Observable
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.core.BasePresenter

class AddressesPresenter(val globalData: GlobalData,
                         val addresses: Addresses,
                         val geos: Geos): BasePresenter<AddressesView>() {

    fun createAddressesAdapter(context: Context?) =
        AddressesAdapter(AddressesPresenterClickListener(this), context, addresses, globalData)

    fun onStartUpdate(shouldUseCache: Boolean): List<Observable<Boolean>> =
        listOf(addresses.updatingAll(shouldUseCache))

    fun stop() {
        compositeDisposable.clear()
    }
}
