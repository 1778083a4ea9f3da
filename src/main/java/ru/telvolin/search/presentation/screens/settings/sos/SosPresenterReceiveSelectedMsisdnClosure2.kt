/*
 * Reads the contact picked on the contacts-select screen from resultStore into the presenter's
 * contactId, userId and contactMsisdn fields, normalises the number through ConfigDao and returns
 * it in SosMsisdnSelectResult. The fields are reset before returning, so no values carry over
 * unless resultStore supplies them again.
 */
package ru.telvolin.search.presentation.screens.settings.sos

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens

class SosPresenterReceiveSelectedMsisdnClosure2(
    private val presenter: SosPresenter
) : suspend (CoroutineScope) -> SosMsisdnSelectResult {

    override suspend fun invoke(scope: CoroutineScope): SosMsisdnSelectResult {
        with(presenter) {
            resultStore.getScreenData(Screens.ContactsSelect().screenKey)?.let {
                contactId = it[ResultType.CONTACT_ID] as? String ?: ""
                userId = it[ResultType.USER_ID] as? String ?: ""
                contactMsisdn = it[ResultType.MSISDN] as? String ?: ""
            }
            var msisdn = ""
            // When neither id is set, the empty msisdn is returned and no error is reported.
            if (contactId.isNotEmpty() || userId.isNotEmpty()) {
                if (contactMsisdn.isNotEmpty()) {
                    // A null result from getMsisdn becomes empty, so null and empty are both
                    // treated as WRONG_MSISDN.
                    val correctMsisdn = ConfigDao.DefaultImpls.getMsisdn(contactMsisdn) ?: ""
                    if (correctMsisdn.isEmpty()) {
                        handleReadContactError(SosMsisdnUpdateErrors.WRONG_MSISDN)
                    } else {
                        msisdn = correctMsisdn
                    }
                } else {
                    handleReadContactError(SosMsisdnUpdateErrors.CANT_FIND_MSISDN)
                }
            }
            // These fields live on the presenter, so they are reset on every path, including after
            // errors.
            contactMsisdn = ""
            contactId = ""
            userId = ""
            return SosMsisdnSelectResult(msisdn)
        }
    }
}
