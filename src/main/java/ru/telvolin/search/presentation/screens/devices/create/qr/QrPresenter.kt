/*
 * Holds no logic of its own and only exposes the router and result store that QrFragment uses to
 * save the scan and leave.
 */
package ru.telvolin.search.presentation.screens.devices.create.qr

import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.screens.core.BasicView
import ru.terrakok.cicerone.Router

class QrPresenter(
        val router: Router,
        val resultStore: ResultStoreDataSource
) : BasePresenter<BasicView>()
