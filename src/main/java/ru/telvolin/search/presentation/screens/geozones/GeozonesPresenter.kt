/*
 * Drives the geozone screens: it completes and deletes geozones, keeps a working rule list in
 * mCurrentRules, and moves between screens through router. Rx results come back on the Android
 * main thread, where each outcome first hides the progress loader and then shows a dialog,
 * refreshes the view or navigates. handleRulesUpdate and handleRulesUpdateError are the shared
 * endpoints for the rule create, change and delete consumers, which capture the user and geozone
 * ids. Both subscriptions made here are handed to disposeOnDetach.
 */
package ru.telvolin.search.presentation.screens.geozones

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.domain.interactors.GetAvatarWithDevice
import ru.telvolin.search.domain.interactors.resultstore.ResultStoreDataSource
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.terrakok.cicerone.Router

@InjectViewState
class GeozonesPresenter(
    val localData: LocalData,
    val mapClient: MapClient,
    getAvatarWithDevice: GetAvatarWithDevice,
    val geos: Geos,
    val geoZones: Geozones,
    val rules: Rules,
    val users: ContactsInfo,
    val router: Router,
    val resultStore: ResultStoreDataSource,
    val analytics: Analytics
) : BasePresenter<GeozonesView>() {

    /**
     * Empty until a caller assigns it. routeBack hands it to the users screen, and deleteGeoZone
     * returns to the GeoZones screen built from it, both as it stands.
     */
    var userId: String = ""

    /**
     * Reset to false when completeGeozone or either SaveGeozone consumer finishes, on success and
     * on failure alike.
     */
    var isGeozoneSaving: Boolean = false
    /**
     * Working rule list; handleRulesUpdate and getNewRules replace the whole list rather than
     * editing it in place.
     */
    var mCurrentRules = arrayListOf<Rule>()

    /**
     * Called by the create, change and delete rule consumers with the ids they captured. The rules
     * are reloaded into mCurrentRules before refreshView is called.
     */
    internal fun handleRulesUpdate(userId: String, geoZoneId: String) {
        // Rules changed: remember the day and restart the shown-notifications counter
        val nowDate = DateTimeUtil.getNowDate()

        localData.setDayNotificationSettingsChanged(nowDate.time)
        localData.setNotificationsShownSinceSettingsChangedCounter(0)
        // Replaces the list outright, so any edits made to the previous mCurrentRules object are
        // dropped.
        mCurrentRules = rules.getByUserIdAndGeozoneId(userId, geoZoneId, true)
        mViewStateAsView.hideProgressLoader()
        mViewStateAsView.refreshView()
    }

    /**
     * Shared failure path for the rule consumers: mCurrentRules keeps its old contents, yet the
     * view is still refreshed after the error dialog.
     */
    internal fun handleRulesUpdateError(throwable: Throwable) {
        mViewStateAsView.hideProgressLoader()
        mViewStateAsView.showErrorMessageDialog(throwable, R.string.error_text_geozone_changing)
        mViewStateAsView.refreshView()
    }

    fun completeGeozone() {
        // Creation runs on the io scheduler, and its result is observed on the main thread, where
        // the view and router are used.
        val disposable = geoZones
            .creatingGeozone(rules)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mViewStateAsView.hideProgressLoader()
                    // Opens the created geozone using the poiId of the item that creatingGeozone
                    // emitted.
                    router.navigateTo(Screens.GeoZone(it.poiId, false, true))
                    isGeozoneSaving = false
                },
                {
                    mViewStateAsView.hideProgressLoader()
                    mViewStateAsView.showErrorMessageDialog(it, R.string.error_text_geozone_creating)
                    isGeozoneSaving = false
                }
            )
        disposeOnDetach(disposable)
    }

    /**
     * No subscribeOn is set here, so the deleting source decides where the work runs; only the
     * callbacks are moved to the main thread.
     */
    fun deleteGeoZone(geoZone: Poi) {
        val disposable = geoZones
            .deleting(geoZone)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mViewStateAsView.hideProgressLoader()
                    mViewStateAsView.showSuccessDialog(R.string.geozones_deleted)
                    mViewStateAsView.refreshView()
                    // Returns through the router to the GeoZones screen built from userId after
                    // the success dialog and refresh.
                    router.backTo(Screens.GeoZones(userId))
                },
                {
                    // On failure the view is not refreshed and the screen stays open.
                    mViewStateAsView.hideProgressLoader()
                    mViewStateAsView.showErrorMessageDialog(it, R.string.error_text_geozone_deleting)
                }
            )
        disposeOnDetach(disposable)
    }

    /**
     * Returns the same list object now held in mCurrentRules, so edits to the result change
     * mCurrentRules as well.
     */
    fun getNewRules(): ArrayList<Rule> {
        mCurrentRules = geoZones.getNewRules(users)
        return mCurrentRules
    }

    fun onCreateRules(userIds: ArrayList<String>) {
        router.navigateTo(Screens.GzRulesCreate(userIds))
    }

    /**
     * The list is first rebuilt by getNewRules, then filtered. Example: rules for users A, B and A
     * with user.id equal to A leave only B's rule in mCurrentRules.
     */
    fun userDelete(user: ContactInfo) {
        getNewRules().removeAll { it.userId == user.id }
    }

    /**
     * The result is stored before exit, so it is in place when the users screen resumes.
     * requireNotNull throws IllegalStateException if Screens.Users has no canonical name.
     */
    fun routeBack() {
        // Hand the current user id back to the users screen
        resultStore.addScreenData(
            requireNotNull(Screens.Users::class.java.canonicalName),
            ResultType.USER_ID,
            userId
        )
        router.exit()
    }

    fun routeToGeozoneMapCreate() {
        // Logs the add interaction first, then opens the map screen for a new geozone.
        analytics.logInteractionEvent(Analytics.Interactions.GEOZONY_DOBAVIT)
        router.navigateTo(Screens.GzMapCreate())
    }
}
