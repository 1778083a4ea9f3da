/*
 * View contract for the family access screen: the presenter tells it which two tab screens to show
 * and which tab to select.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess

import com.arellomobile.mvp.MvpView
import ru.terrakok.cicerone.android.support.SupportAppScreen

interface FamilyAccesView : MvpView {

    fun updateTabs(screens: Pair<SupportAppScreen, SupportAppScreen>, startPosition: Int)

}
