/*
 * Settings screen: a list of rows that each open another screen through the presenter's router,
 * plus error reporting for a data refresh. The presenter is injected from the settings component
 * in onAttach. Once the view exists, a coroutine fetches a geo-zone notifications flag, which
 * comes back through bindGeoZoneNotificationsState and shows or hides the alerts row. onDetach
 * asks the registry to clear the settings component.
 */
package ru.telvolin.search.presentation.screens.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import java.io.IOException
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_settings.*
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.extensions.getNormalException

class SettingsFragment : BaseFragment(), SettingsView {
    @Inject
    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    /**
     * Read only by initListeners during onViewCreated. When false, the favourites row is hidden
     * and gets no click listener. Changing it later has no effect until the view is rebuilt.
     */
    var favoriteSwitch = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()

        // The presenter call suspends, so it runs in the view lifecycle scope, which cancels it
        // when the view is destroyed. Each new view asks again, because results sent while no view
        // is attached are not kept.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            presenter.refreshGeoZoneNotificationsEnabled()
        }
    }

    override fun bindGeoZoneNotificationsState(isGeoZoneNotificationsEnabled: Boolean) {
        // The safe calls skip the update if a synthetic view lookup yields null.
        llAlerts?.setVisible(isGeoZoneNotificationsEnabled)
        notificationsDivider?.setVisible(isGeoZoneNotificationsEnabled)
    }

    private fun initListeners() {

        // Each row passes the fragment as its listener, and onAfterClick maps the same ids to
        // screens; an id with no branch is ignored.
        llAlerts.setOnClickListener(this)

        llSecurity.setOnClickListener(this)

        llSos.setOnClickListener(this)

        if (favoriteSwitch) {
            llFavorite.setOnClickListener(this)
            llFavorite.show()
            favDivider.show()
        } else {
            llFavorite.hide()
            favDivider.show()
        }

        llPowerSaveMode.setOnClickListener(this)

        llConfidentiality.setOnClickListener(this)
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llFavorite -> presenter.router.navigateTo(Screens.Favorite())
            R.id.llSecurity -> presenter.router.navigateTo(Screens.Security())
            R.id.llSos -> presenter.router.navigateTo(Screens.Sos())
            R.id.llPowerSaveMode -> presenter.router.navigateTo(Screens.PowerSaveMode())
            R.id.llConfidentiality -> presenter.router.navigateTo(Screens.Confidentiality())
            R.id.llAlerts -> presenter.router.navigateTo(Screens.NotificationMode())
        }
    }

    /**
     * Back is routed through the presenter's router, and this method returns true on every call.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.globalData.updating(shouldUseCache))
    }

    /**
     * A null throwable means the update succeeded and nothing is shown. Otherwise an unwrapped
     * IOException gets the no-connection banner, and any other error gets a dialog.
     */
    override fun onFinishUpdate(e: Throwable?) {
        if (e != null) {
            val exception = e.getNormalException()
            if (exception is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(exception, R.string.error_text_userdata_updating)
            }
        }
    }

    /**
     * Injection comes before super.onAttach, so presenter is set before base-class attach logic
     * runs and before the presenter binder's providePresenter returns it. If settingsComponent is
     * null, nothing is injected, and reading presenter throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).settingsComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSettingsComponent()
    }
}
