/*
 * Dagger module that constructs CallsPresenter from ContactsInfo, CallDetails and the Router
 * supplied by the enclosing graph.
 */
package ru.telvolin.search.presentation.di.presenter.calls

import dagger.Module
import dagger.Provides
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.presentation.di.common.PresenterScope
import ru.telvolin.search.presentation.screens.main.calls.CallsPresenter
import ru.terrakok.cicerone.Router

@Module
class CallsModule {
    /**
     * PresenterScope makes Dagger hand out one presenter per CallsComponent. The ContactsInfo
     * dependency arrives under the name users and is passed first.
     */
    @Provides
    @PresenterScope
    fun provideCallsPresenter(
        users: ContactsInfo, callDetails: CallDetails, router: Router
    ): CallsPresenter {
        return CallsPresenter(users, callDetails, router)
    }
}
