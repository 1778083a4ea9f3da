/*
 * Handles a device-type choice from a bottom sheet: id 0 asks the presenter for a new collar, id 1
 * for a new GPS tracker, id 2 only closes the sheet.
 */
package unnamed

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import ru.telvolin.search.data.models.devices.DeviceType
import ru.telvolin.search.presentation.screens.settings.favorite.FavoriteFragment

class NewDeviceClickListener(
    private val id: Int,
    private val dialog: BottomSheetDialog,
    private val fragment: FavoriteFragment
) : View.OnClickListener {


    override fun onClick(v: View?) {
        // Each handled branch dismisses the dialog after the presenter call; any other id throws
        // NullPointerException.
        when (id) {
            0 -> {
                fragment.presenter.onNewDeviceClick(DeviceType.COLLAR)
                dialog.dismiss()
            }
            1 -> {
                fragment.presenter.onNewDeviceClick(DeviceType.GPS_TRACKER)
                dialog.dismiss()
            }
            2 -> dialog.dismiss()
            else -> throw NullPointerException()
        }
    }
}
