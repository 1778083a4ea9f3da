/*
 * Holds the network client the SOS dialog uses to post its request; adds nothing else to
 * BasePresenter.
 */
package ru.telvolin.search.presentation.screens.more

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.presentation.screens.core.BasePresenter

class SosDialogPresenter(val mtsRegisteredClient: MtsRegisteredClient) :
    BasePresenter<SosDialogView>()
