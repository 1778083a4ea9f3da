/*
 * Runs after an install invitation succeeds: it stamps the contact with the earliest time the next
 * install SMS may go out, hides the invite button and refreshes contacts in the background.
 */
package ru.telvolin.search.presentation.screens.main

import io.reactivex.functions.Action
import kotlinx.coroutines.launch
import java.util.Calendar
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.presentation.utils.DateTimeUtil

class MainFragmentPresenterInviteUserInlinedLetLambda1(val info: ContactInfo?, private val presenter: MainFragmentPresenter) :
    Action {
    override fun run() {
        val c = Calendar.getInstance()
        c.time = DateTimeUtil.getNowDate()
        // no new install SMS may be sent for the next 20 minutes
        c.add(Calendar.MINUTE, 20)
        // This throws if info is null. For example, a current time of 12:00:00.000 is stored as
        // 12:20:00.000, formatted with milliseconds.
        info!!.allowSendingSmsInstallApplicationAfter = DateTimeUtil.toFormatWithMilliseconds(c.time)
        presenter.mViewStateAsView.hideInviteButton()
        presenter.presenterScope.launch(block = MainFragmentPresenterFullRefreshContactList(presenter))
    }
}
