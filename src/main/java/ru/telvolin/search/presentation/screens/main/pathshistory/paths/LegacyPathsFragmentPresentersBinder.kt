/*
 * Describes to Moxy the only presenter field of LegacyPathsFragment: tag PathsPresenter, WEAK
 * type, a null presenter id and the LegacyPathsHistoryPresenter class. Moxy reads this description
 * from getPresenterFields and calls bind to store the presenter on the fragment.
 */
package ru.telvolin.search.presentation.screens.main.pathshistory.paths

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter

class `LegacyPathsFragment$$PresentersBinder` : PresenterBinder<LegacyPathsFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<LegacyPathsFragment>> {
        return arrayListOf(historyPresenterBinder())
    }

    inner class historyPresenterBinder : PresenterField<LegacyPathsFragment>(
        "PathsPresenter",
        PresenterType.WEAK,
        null,
        LegacyPathsHistoryPresenter::class.java
    ) {
        override fun bind(target: LegacyPathsFragment?, presenter: MvpPresenter<*>?) {
            // Throws if the target is null or the presenter belongs to another class.
            target!!.historyPresenter = presenter as LegacyPathsHistoryPresenter
        }

        override fun providePresenter(delegated: LegacyPathsFragment?): MvpPresenter<*> {
            // Always throws, so this binder never constructs the presenter itself.
            throw IllegalStateException(
                "ru.telvolin.search.presentation.screens.main.pathshistory.LegacyPathsHistoryPresenter has not default constructor. You can apply @ProvidePresenter to some method which will construct Presenter. Also you can make it default constructor"
            )
        }
    }
}
