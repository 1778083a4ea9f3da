package ru.telvolin.search.presentation.screens.main

import android.location.Location
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.core.BasicView

interface MainFragmentView : BasicView {

    fun wmMapLoadUrl(url: String)

    fun bindFeatureConfig(featureConfig: FeatureConfigState)

    /**
     * Display companions`s current location on the map
     *
     * @param location - new location
     * @param isAnimated - need to animate new location
     */
    fun refreshMarker(location: Location, isAnimated: Boolean)

    /**
     * Show dialog for [type]
     *
     * @param type - device type
     */
    fun showLbsDialog(type: DeviceType?)

    /**
     * Set [contactCard] to bind
     *
     * @param contactCard - contactCard
     */
    fun bindContactCard(contactCard: ContactCard)

    /**
     * Show dialog with feedback for contact's location
     *
     * @param location - contact location
     */
    fun showLocationDescriptionDialog(location: ru.telvolin.search.data.models.location.Location)

    /**
     * Update sub-state for notifications button
     */
    fun updateNotificationsButton(notificationsCount: Int)

    /**
     * Property of [ContactInfo]. Start timer for Companion`s location updating
     *
     * @param user - user
     */
    fun startLocationRefreshTimer(user: ContactInfo)

    /**
     * Start refresh button animation
     */
    fun startRefreshAnimation()

    /**
     * Stop refresh button animation
     */
    fun stopRefreshAnimation(isRefreshSuccessful: Boolean)

    /**
     * Bind Favorites
     */
    fun bindFavorites(list: List<ContactInfo>)

    /**
     * Hides contact invite button
     */
    fun hideInviteButton()

    /**
     * Shows dialog for invite other participants
     */
    fun showUserInviteDialog()

    /**
     *Bind add new and info CloudTips
     */
    fun bindAddNewInfo(isAddNewVisible: Boolean, isInfoVisible: Boolean)

    /**
     * Show dialog "Rate app"
     */
    fun showRateAppDialog(canRate: Boolean)

    /**
     * Show dialog with offer to contact support
     */
    fun showOfferMailToSupportDialog(show: Boolean)

    /**
     * Callback that should be called after geo zone notifications update
     */
    fun updateGeoZoneNotificationsState()

    /**
    * Show/hide map updating loader
    **/
    fun updatingLoader(show:Boolean)
}
