package ru.telvolin.search.presentation.screens.service.familyinvite

import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * Представляет фрагмент для экрана информации о тарифе семейного доступа.
 */
interface FamilyInviteView : BasicView {
    // Отображение данных подписки на мобильные услуги.
    fun showBillingService()
}
