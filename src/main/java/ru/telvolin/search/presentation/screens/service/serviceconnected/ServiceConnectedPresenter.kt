/*
 * Holds the repositories and the router that ServiceConnectedFragment reads directly:
 * subscriptions and billing services are looked up through the public properties, and navigation
 * goes through router. The class adds no logic beyond what BasePresenter provides.
 */
package ru.telvolin.search.presentation.screens.service.serviceconnected

import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.AnalyticsUtil
import ru.terrakok.cicerone.Router

class ServiceConnectedPresenter constructor(
    val billingServices: BillingServices,
    val subscriptions: Subscriptions,
    globalData: GlobalData,
    val localData: LocalData,
    analyticsUtil: AnalyticsUtil,
    val router: Router
) : BasePresenter<ServiceConnectedView>()
