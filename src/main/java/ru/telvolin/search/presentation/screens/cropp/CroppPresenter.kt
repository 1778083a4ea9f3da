/*
 * Presenter for the crop screen that only exposes its router and result store for the fragment to
 * use.
 */
package ru.telvolin.search.presentation.screens.cropp

import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

class CroppPresenter(val router: Router, val resultStore:ResultStoreDataSource) : BasePresenter<CroppView>()
