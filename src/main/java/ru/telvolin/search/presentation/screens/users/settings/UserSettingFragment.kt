/*
 * Shows one contact's settings as three switches and sends changes through the presenter. onAttach
 * injects the presenter and loads the contact by userId and its watcher by msisdn. onViewCreated
 * sets the switches from them with listeners detached, so the setup fires no callbacks.
 * onCheckedChanged writes the map and battery flags back to the contact, then calls addToWatching
 * or changeToWatching behind a progress loader. hideProgressLoader reloads both values and
 * onFinishUpdate reloads the watcher, so later toggles compare against fresh status.
 */
package ru.telvolin.search.presentation.screens.users.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_user_settings.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.watcher.StatusEnum
import ru.telvolin.search.data.models.watcher.Watcher
import ru.telvolin.search.data.repositories.contactinfo.getByIdBlocking
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.di.presenter.usersetting.UserSettingModule
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

class UserSettingFragment : BaseFragment(), UserSettingView,  CompoundButton.OnCheckedChangeListener {

    companion object

    @Inject
    @InjectPresenter
    lateinit var presenter : UserSettingPresenter

    // user id taken from the fragment arguments, "" when absent
    var userId: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_user_id") ?: ""
        // A value of any other type throws instead of being converted.
        if (value !is String) throw ClassCastException("Property arg_user_id has different class type")
        value
    }


    private var mUser : ContactInfo? = null
    private var mWatcher : Watcher? = null


    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are removed first so that setting isChecked below does not reach
        // onCheckedChanged and trigger a presenter call.
        setSwitcherListeners(null)

        // The location row is hidden for a child contact or when there is no watcher. APPROVED
        // shows it switched on, REFUSED or UNAPPROVED shows it off, and any other status hides it.
        if (mUser?.isChild == true)
            llMyLocation.visibility = View.GONE
        else if (mWatcher == null)
            llMyLocation.visibility = View.GONE
        else if (mWatcher!!.status == StatusEnum.APPROVED) {
            llMyLocation.visibility = View.VISIBLE
            swtMyLocation.isChecked = true
        } else if (mWatcher!!.status == StatusEnum.REFUSED || mWatcher!!.status == StatusEnum.UNAPPROVED) {
            llMyLocation.visibility = View.VISIBLE
            swtMyLocation.isChecked = false
        }
        else
            llMyLocation.visibility = View.GONE
        // With no contact loaded, both switches default to on.
        swtMap.isChecked = mUser?.showOnMap ?: true
        swtLowBattery.isChecked = mUser?.notifyLowBattery ?: true

        setSwitcherListeners(this)
    }

    fun setSwitcherListeners(listener: CompoundButton.OnCheckedChangeListener?) {
        swtMyLocation.setOnCheckedChangeListener(listener)
        swtMap.setOnCheckedChangeListener(listener)
        swtLowBattery.setOnCheckedChangeListener(listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_user_settings, container, false)

    override fun onAfterStart() {
        setSwitcherListeners(this)
    }


    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both flags are copied on every toggle, whichever switch changed.
        mUser?.let  {it.showOnMap = swtMap.isChecked }
        mUser?.let  {it.notifyLowBattery = swtLowBattery.isChecked }

        // 1) either switch location sharing in watcher (watch-manager)
        if (mUser == presenter.users.getByIdBlocking(userId, false)) {
            // This branch acts only while the location row is shown, which onViewCreated allows
            // only with a non-null watcher. The returns skip the call when the switch already
            // matches the status; for example, APPROVED with the switch on sends nothing.
            if (llMyLocation.visibility != View.GONE) {
                if ((mWatcher!!.status == StatusEnum.APPROVED) && swtMyLocation.isChecked) return
                if ((mWatcher!!.status == StatusEnum.REFUSED) && !swtMyLocation.isChecked) return
                if ((mWatcher!!.status == StatusEnum.UNAPPROVED) && !swtMyLocation.isChecked) return

                showProgressLoader()

                presenter.addToWatching(mWatcher, swtMyLocation.isChecked)
            }

        } else { // 2) or sync the user settings in contacts
            showProgressLoader()

            mUser?.let {
                // Arguments are the contact, its watcher, the switch state, whether the location
                // row is visible, and the switch state again.
                presenter.changeToWatching(
                    it,
                    mWatcher,
                    swtMyLocation.isChecked,
                    llMyLocation.visibility != View.GONE,
                    swtMyLocation.isChecked
                )
            }
        }
    }

    override fun hideProgressLoader() {
        super.hideProgressLoader()
        // Closing the loader also refreshes the contact and watcher, so the next toggle compares
        // against the updated status.
        mUser = presenter.users.getByIdBlocking(userId, false)
        mWatcher = presenter.watchers.getByMsisdn(mUser?.msisdn)
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Adds a refresh of all watchers, honoring shouldUseCache, to the list passed in.
        observables.add(presenter.watchers.updatingAll(shouldUseCache))
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        // Only the watcher is looked up again; a null contact gives a null msisdn.
        mWatcher = presenter.watchers.getByMsisdn(mUser?.msisdn)
    }

    override fun onAttach(context: Context) {

        // The component is built once and kept in ComponentRegistry. Injection runs before
        // super.onAttach, so the presenter field is set first.
        if (ComponentRegistry.userSettingComponent == null) // lazy init
            ComponentRegistry.userSettingComponent = SearchApp.sInstance.activityComponent?.addUserSettingComponent(
                UserSettingModule()
            )

        SearchApp.sInstance.userSettingComponent?.inject(this)


        super.onAttach(context)


        // Loading must follow injection because it goes through the presenter's repositories.
        mUser = presenter.users.getByIdBlocking(userId, false)
        mWatcher = presenter.watchers.getByMsisdn(mUser?.msisdn)
    }

    override fun onDetach() {
        super.onDetach()
        SearchApp.sInstance.userSettingComponent = null
    }

    override fun onDestroyView(){
        super.onDestroyView()
        // CompositeDisposable.clear disposes pending subscriptions but keeps the container usable
        // for a new view.
        presenter.compositeDisposable.clear()
    }
}
