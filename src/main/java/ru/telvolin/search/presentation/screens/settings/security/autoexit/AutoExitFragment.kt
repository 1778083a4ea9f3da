/*
 * Shows a four-row picker for the auto-logout value (1, 5, 10 or off), each row with its own
 * checkmark image, and saves the choice through AutoExitPresenter. A tap marks its row at once,
 * edits a copy of globalData.profile and asks the presenter to save it. The presenter then calls
 * adapterRefresh, which redraws the checkmarks from globalData.profile. Dependencies come from the
 * application's settings component, injected in onAttach and cleared in onDetach. A data update
 * begun through onStartUpdate ends in onFinishUpdate, which reports any error and also redraws.
 */
package ru.telvolin.search.presentation.screens.settings.security.autoexit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Observable

import java.io.IOException
import java.util.ArrayList

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_autoexit.*

import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.core.BaseFragment

class AutoExitFragment : BaseFragment(), AutoExitView {

    @Inject
    lateinit var presenter: AutoExitPresenter

    /**
     * Injects before super.onAttach. settingsComponent is nullable; when it is null, inject is
     * skipped and presenter stays uninitialized. The presenter binder's providePresenter reads
     * this lateinit field, and reading it without injection throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).settingsComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Releases the application's settings component once this screen is detached. The next
     * onAttach reads settingsComponent again.
     */
    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSettingsComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_autoexit, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registers the fragment itself as the click listener on the four rows. It then draws the
     * checkmarks from the current profile before any user input.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll1.setOnClickListener(this)
        ll5.setOnClickListener(this)
        ll10.setOnClickListener(this)
        llOff.setOnClickListener(this)
        adapterRefresh()
    }

    /**
     * Adds one observable to the caller's list: the global data refresh, run with the
     * shouldUseCache flag. Its outcome arrives in onFinishUpdate.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(
            presenter.globalData.update(
                shouldUseCache
            )
        )
    }

    /**
     * A null error means success, and only the redraw runs. Otherwise the error is first
     * normalized. An IOException result shows the internet-disconnected banner, and anything else
     * shows a message dialog with the user-data update text. adapterRefresh runs in both cases, so
     * the checkmarks match whatever profile globalData now holds.
     */
    override fun onFinishUpdate(error: Throwable?) {
        error?.let {
            val normalException = ConfigDao.DefaultImpls.getNormalException(it)
            if (normalException is IOException) {
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            } else {
                showErrorMessageDialog(
                    normalException,
                    R.string.error_text_userdata_updating
                )
            }
        }
        adapterRefresh()
    }

    /**
     * When globalData has no profile, nothing happens, not even the loader. Otherwise the
     * checkmarks change before the save, and an unrecognized id still shows the loader and sends
     * the unchanged copy. Example: tapping ll10 shows only iv10, sets autoLogout to 10 on the copy
     * and hands it to changeAutoLogout. The presenter's later adapterRefresh redraws from
     * globalData.profile, which moves the mark away if the stored profile does not hold 10.
     */
    override fun onAfterClick(id: Int) {
        presenter.globalData.profile?.copy()?.let { setting ->
            when (id) {
                R.id.ll1 -> {
                    iv1.visibility = View.VISIBLE
                    iv5.visibility = View.INVISIBLE
                    iv10.visibility = View.INVISIBLE
                    ivOff.visibility = View.INVISIBLE
                    setting.mobileAppSettings.autoLogout = 1
                }
                R.id.ll5 -> {
                    iv1.visibility = View.INVISIBLE
                    iv5.visibility = View.VISIBLE
                    iv10.visibility = View.INVISIBLE
                    ivOff.visibility = View.INVISIBLE
                    setting.mobileAppSettings.autoLogout = 5
                }
                R.id.ll10 -> {
                    iv1.visibility = View.INVISIBLE
                    iv5.visibility = View.INVISIBLE
                    iv10.visibility = View.VISIBLE
                    ivOff.visibility = View.INVISIBLE
                    setting.mobileAppSettings.autoLogout = 10
                }
                R.id.llOff -> {
                    iv1.visibility = View.INVISIBLE
                    iv5.visibility = View.INVISIBLE
                    iv10.visibility = View.INVISIBLE
                    ivOff.visibility = View.VISIBLE
                    setting.mobileAppSettings.disableAutoLogout()
                }
            }
            showProgressLoader()
            presenter.changeAutoLogout(setting)
        }
    }

    /**
     * Maps the stored autoLogout to exactly one visible checkmark. Values 1, 5 and 10 pick their
     * own rows. 999 picks the off row, and it is also used when the profile or its settings are
     * null. Any other value matches no branch and leaves the current visibilities unchanged.
     */
    override fun adapterRefresh() {
        // 999 stands for auto exit switched off
        (presenter.globalData.profile?.mobileAppSettings?.autoLogout ?: 999)
            .run {
                when (this) {
                    1 -> {
                        iv1.visibility = View.VISIBLE
                        iv5.visibility = View.INVISIBLE
                        iv10.visibility = View.INVISIBLE
                        ivOff.visibility = View.INVISIBLE
                    }
                    5 -> {
                        iv1.visibility = View.INVISIBLE
                        iv5.visibility = View.VISIBLE
                        iv10.visibility = View.INVISIBLE
                        ivOff.visibility = View.INVISIBLE
                    }
                    10 -> {
                        iv1.visibility = View.INVISIBLE
                        iv5.visibility = View.INVISIBLE
                        iv10.visibility = View.VISIBLE
                        ivOff.visibility = View.INVISIBLE
                    }
                    999 -> {
                        iv1.visibility = View.INVISIBLE
                        iv5.visibility = View.INVISIBLE
                        iv10.visibility = View.INVISIBLE
                        ivOff.visibility = View.VISIBLE
                    }
                }
            }
    }
}
