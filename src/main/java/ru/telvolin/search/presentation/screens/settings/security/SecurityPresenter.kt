/*
 * Keeps the security settings logic on top of the shared profile in GlobalData. The flag getters
 * read the stored profile, getProfile builds an edited copy, and updateProfile saves that copy
 * through changingProfile. After success or failure alike, the view is redrawn from the getters.
 * The router and result store are public so the fragment can navigate and read screen results.
 */
package ru.telvolin.search.presentation.screens.settings.security

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.telvolin.search.data.models.profile.Profile
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.terrakok.cicerone.Router

import timber.log.Timber

class SecurityPresenter constructor(val globalData: GlobalData, val router: Router, val resultStore: ResultStoreDataSource) : BasePresenter<SecurityView>() {

    /**
     * Returns null when no profile is loaded. Otherwise it returns copy() of the profile, with
     * mobileAppSettings created if missing and isSecurityTouchId set to touchId, so callers can
     * assign securityPin right after a null check on the profile.
     */
    fun getProfile(touchId: Boolean): Profile? {
        val clone = globalData.profile?.copy()
        if (clone != null) {
            if (clone.mobileAppSettings == null) {
                clone.createMobileAppSetting()
            }
            clone.mobileAppSettings!!.isSecurityTouchId = touchId
            return clone
        }
        return null
    }

    /**
     * Gives false when there is no profile or no settings.
     */
    val isSecurityByTouchId: Boolean
        get() = globalData.profile?.mobileAppSettings?.isSecurityTouchId ?: false

    val isSecurityEnabled: Boolean
        get() = globalData.profile?.mobileAppSettings?.isSecurityPinEnable ?: false

    /**
     * Saving runs on the io scheduler and results come back on the main thread. The subscription
     * goes to disposeOnDetach. Both outcomes hide the loader and rebind from the getters, so after
     * an error the switches return to the stored values and the error dialog is shown.
     */
    fun updateProfile(profile: Profile) {
        viewState.showProgressLoader()
        disposeOnDetach(globalData.changingProfile(profile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    viewState.bindSecurityChanges(isSecurityEnabled, isSecurityByTouchId)
                    viewState.hideProgressLoader()
                },
                onError = {
                    Timber.e(it, "Profile update failed")
                    viewState.bindSecurityChanges(isSecurityEnabled, isSecurityByTouchId)
                    viewState.hideProgressLoader()
                    viewState.showErrorMessageDialog(it)
                }
            ))
    }
}
