/*
 * Power save settings screen, shown to the user as a share-locations switch whose state is the
 * opposite of the stored power-save flag. The injected presenter reads that flag once and calls
 * update. Switch changes write the inverted value back through presenter.localData and call update
 * again through the view state. update redraws two icons and two description texts. Tapping the
 * share-locations row flips the switch, and tapping the visibility row opens an info dialog whose
 * second button opens the power saving FAQ article.
 */
package ru.telvolin.search.presentation.screens.settings.powersavemode

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.InfoDialog
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment

class PowerSaveModeFragment : BaseFragment(), PowerSaveModeView, CompoundButton.OnCheckedChangeListener {

    @Inject
    @InjectPresenter
    lateinit var presenter: PowerSaveModePresenter

    /**
     * Injection runs before super.onAttach, so the presenter field is filled before the base
     * class's attach logic runs. If the registry returns no component, the ?. call skips
     * injection.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).getPowerSaveModeComponent()?.inject(this)

        super.onAttach(context)
    }

    /**
     * Releases this screen's component from the registry before the base class detaches.
     */
    override fun onDetach() {
        (requireContext().applicationContext as ComponentRegistry).clearPowerSaveModeComponent()

        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_power_save_mode, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Listeners are attached on every resume, once the view exists. The fragment serves as both
     * the switch's listener and the click listener for the two rows.
     */
    override fun onResume() {
        super.onResume()

        requireView().findViewById<SwitchCompat>(R.id.swtShareLocations).setOnCheckedChangeListener(this)

        requireView().findViewById<LinearLayoutCompat>(R.id.llShareLocations).setOnClickListener(this)
        requireView().findViewById<LinearLayoutCompat>(R.id.llIsVisibleToOthers).setOnClickListener(this)
    }

    /**
     * Example: checking the switch stores power-save mode as false, then redraws with sharing
     * enabled. setupInitialConditions is false because the switch already holds the new value and
     * must not be set again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.swtShareLocations -> {
                presenter.localData.setSettingsPowerSaveModeEnabled(isChecked.not())

                // Going through viewState rather than calling update directly lets the
                // SingleStateStrategy keep this call as the latest screen state.
                presenter.viewState.update(setupInitialConditions = false, shareLocationsEnabled = isChecked)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Clicks on the two rows arrive here by view id, and any other id is ignored.
     */
    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.llShareLocations -> {
                // The same switch is looked up twice under two types. The new value is the inverse
                // of the current one, so the change always fires onCheckedChanged.
                val swtCompat = requireView().findViewById<SwitchCompat>(R.id.swtShareLocations)
                val swt = requireView().findViewById<CompoundButton>(R.id.swtShareLocations)
                swtCompat.isChecked = !swt.isChecked
            }
            R.id.llIsVisibleToOthers -> {
                val dialog = InfoDialog.newInstance(
                    btnFirst = getString(R.string.settings_power_save_mode_dialog_button_ok),
                    btnSecond = getString(R.string.settings_power_save_mode_dialog_button_details),
                    title = getString(R.string.settings_power_save_mode_dialog_title),
                    message = getString(R.string.settings_power_save_mode_dialog_message)
                )

                // Навигация ...
                dialog.mOnDialogSecondClickListener = object : InfoDialog.OnDialogClickListener {
                    // The second button opens the power saving FAQ article through the presenter's
                    // router, then closes the dialog.
                    override fun onClick(it: InfoDialog) {
                    presenter.router.navigateTo(Screens.Faq(Screens.Faq.ARTICLE.POWER_SAVING))

                    it.dismiss()
                    }
                }

                showDialogFragment(dialog)
            }
            else -> {
                return
            }
        }
    }

    /**
     * Only the presenter's first call sets the switch; later calls come from the switch itself.
     * The two rows mirror each other. With sharing enabled, locations sharing gets the done icon
     * and battery consumption gets the error icon. With sharing disabled, the two icons swap.
     */
    override fun update(setupInitialConditions: Boolean, shareLocationsEnabled: Boolean) {
        if (setupInitialConditions) {
            val swtCompat = requireView().findViewById<SwitchCompat>(R.id.swtShareLocations)
            // Setting isChecked fires onCheckedChanged if the listener is already attached and the
            // value differs.
            swtCompat.isChecked = shareLocationsEnabled
        }

        requireView().findViewById<AppCompatImageView>(R.id.icLocationsSharing).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (shareLocationsEnabled) {
                    R.drawable.ic_accuracy_done
                } else {
                    R.drawable.ic_error
                }
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.icBatteryConsumption).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (shareLocationsEnabled) {
                    R.drawable.ic_error
                } else {
                    R.drawable.ic_accuracy_done
                }
            )
        )
        // The two description texts follow the same flag as the icons.
        requireView().findViewById<TextView>(R.id.tvLocationsSharing).text =
            if (shareLocationsEnabled) {
                getString(R.string.settings_power_save_mode_description_locations_sharing_enabled)
            } else {
                getString(R.string.settings_power_save_mode_description_locations_sharing_disabled)
            }
        requireView().findViewById<TextView>(R.id.tvBatteryConsumption).text =
            if (shareLocationsEnabled) {
                getString(R.string.settings_power_save_mode_description_battery_consumption_enabled)
            } else {
                getString(R.string.settings_power_save_mode_description_battery_consumption_disabled)
            }
    }
}
