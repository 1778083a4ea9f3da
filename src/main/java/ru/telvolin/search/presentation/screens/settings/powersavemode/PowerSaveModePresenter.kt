/*
 * Presenter for the power save screen. When the first view attaches, it reads the stored
 * power-save flag and inverts it into the share-locations state. It then sends an initial update
 * that also sets the switch.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.support.faq.FaqNode
import ru.terrakok.cicerone.Router

class PowerSaveModePresenter(
    val localData: LocalData,
    val router: Router,
    faqNode: FaqNode
) : BasePresenter<PowerSaveModeView>() {

    override fun onFirstViewAttach() {
        val shareLocationsEnabled = localData.getSettingsPowerSaveModeEnabled().not()

        viewState.update(setupInitialConditions = true, shareLocationsEnabled = shareLocationsEnabled)
    }
}
