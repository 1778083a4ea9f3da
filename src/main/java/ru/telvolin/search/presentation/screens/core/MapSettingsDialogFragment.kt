/*
 * Shows a bottom-sheet settings panel for the map and writes each choice straight into the
 * injected LocalData as the user changes it. onCreateView injects dependencies and inflates the
 * layout. onViewCreated then restores the controls from LocalData and the fragment arguments, and
 * wires every clickable view to onClick or to a switch listener. Each change is saved first, and
 * only then is the host told through the optional OnDialogListener. Clearing the cache goes
 * through two chained CustomAlertDialogs: a confirmation, then a result message computed from
 * MapClient's cache size before and after eviction.
 */
package ru.telvolin.search.presentation.screens.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.DialogInterface
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData.MapKindEnum
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.fragmentArgument

class MapSettingsDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Host callback, set by whoever shows the sheet; every call through it is null-safe, so with
     * no listener the settings are still saved but nobody is told. As a plain field it is not kept
     * when the fragment is recreated.
     */
    var mOnDialogListener: OnDialogListener? = null
    /**
     * Holds the cache confirmation only while it is showing; its dismiss listener sets this back
     * to null.
     */
    var mCacheDialog: CustomAlertDialog? = null
    /**
     * Holds the cache result message only while it is showing; like the confirmation, it clears
     * itself on dismiss.
     */
    var mCacheSuccessDialog: CustomAlertDialog? = null
    /**
     * Filled during onCreateView; every read in onViewCreated and onClick depends on that
     * injection having happened.
     */
    @Inject
    lateinit var mLocalData: LocalData
    @Inject
    lateinit var mapClient: MapClient

    /**
     * Defaults to false; onViewCreated uses it to show or hide the zoom row and its divider.
     */
    var isZoomControlsSettingsVisible: Boolean by fragmentArgument(false)

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivClose -> dismiss()
            // Each branch saves the matching mapType string and selects only its own button, so
            // one of the three shows as selected. onTypeChanged is called after the write, so the
            // listener can already read the new value.
            R.id.btnScheme, R.id.btnSatellite, R.id.btnHybrid -> {
                when (view.id) {
                    R.id.btnScheme -> {
                        mLocalData.mapType = "yandex#map"
                        requireView().findViewById<Button>(R.id.btnScheme).isSelected = true
                        requireView().findViewById<Button>(R.id.btnSatellite).isSelected = false
                        requireView().findViewById<Button>(R.id.btnHybrid).isSelected = false
                    }

                    R.id.btnSatellite -> {
                        mLocalData.mapType = "yandex#satellite"
                        requireView().findViewById<Button>(R.id.btnScheme).isSelected = false
                        requireView().findViewById<Button>(R.id.btnSatellite).isSelected = true
                        requireView().findViewById<Button>(R.id.btnHybrid).isSelected = false
                    }

                    R.id.btnHybrid -> {
                        mLocalData.mapType = "yandex#hybrid"
                        requireView().findViewById<Button>(R.id.btnScheme).isSelected = false
                        requireView().findViewById<Button>(R.id.btnSatellite).isSelected = false
                        requireView().findViewById<Button>(R.id.btnHybrid).isSelected = true
                    }
                }
                mOnDialogListener?.onTypeChanged()
            }
            // Tapping the whole row flips the switch. Saving and notifying happen in the switch's
            // change listener from onViewCreated, not here.
            R.id.llGeozones -> requireView().findViewById<SwitchCompat>(R.id.swtGeozones)
                .let { it.isChecked = !it.isChecked }

            R.id.llZoom -> requireView().findViewById<SwitchCompat>(R.id.swtZoom)
                .let { it.isChecked = !it.isChecked }

            // Clearing the cache takes two steps: a confirmation with OK and CANCEL, then a
            // success message that reports how much the eviction freed.
            R.id.llCache -> {
                mCacheDialog = CustomAlertDialog
                    .newInstance(
                        DialogButtonEnum.OK,
                        DialogButtonEnum.CANCEL,
                        R.string.map_need_cache
                    )
                    .apply {
                        onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                            override fun onClick(dialog: CustomAlertDialog) {
                                // Read before eviction so the freed amount can be taken as the
                                // difference.
                                val oldCacheSize = mapClient.cacheSize
                                try {
                                    mapClient.client.cache()?.evictAll()
                                } catch (_: Throwable) {
                                    // A failed eviction still reports whatever was freed
                                }
                                // With integer sizes, freeing 5,242,880 bytes gives 5120 KB. That
                                // is above 1024, so the message shows 5 with unit M. Exactly 1024
                                // KB is not above the limit and still shows as 1024 K. Division
                                // truncates, so under 1024 bytes freed reports 0 K.
                                val difBytes = oldCacheSize - mapClient.cacheSize
                                val difKBytes = difBytes / 1024
                                val message: String
                                if (difKBytes > 1024) {
                                    val difMBytes = difKBytes / 1024
                                    message = getString(R.string.map_cache_clear, difMBytes, "M")
                                } else {
                                    message = getString(R.string.map_cache_clear, difKBytes, "K")
                                }
                                mCacheSuccessDialog = CustomAlertDialog
                                    .newInstance(
                                        DialogButtonEnum.SUCCESS,
                                        null,
                                        message
                                    )
                                    .apply {
                                        mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                                            override fun onDismiss(fragment: BasicDialogFragment) {
                                                mCacheSuccessDialog = null
                                            }
                                        }
                                    }
                                // The label picks this settings fragment's child manager instead
                                // of the one belonging to the alert that is the receiver of the
                                // surrounding apply. The success dialog therefore does not depend
                                // on the confirmation, which is dismissed on the next line.
                                mCacheSuccessDialog?.show(this@MapSettingsDialogFragment.childFragmentManager, "")

                                dialog.dismiss()
                            }
                        }
                        mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                            override fun onDismiss(fragment: BasicDialogFragment) {
                                mCacheDialog = null
                            }
                        }
                    }
                mCacheDialog?.show(
                    childFragmentManager,
                    ""
                )
            }
            // Same pattern as the map type buttons: save the MapKindEnum, select one button, then
            // call onKindChanged.
            R.id.btnYandex, R.id.btnOpen, R.id.btnRuMap -> {
                when (view.id) {
                    R.id.btnYandex -> {
                        mLocalData.setMapKind(MapKindEnum.YANDEX)
                        requireView().findViewById<Button>(R.id.btnYandex).isSelected = true
                        requireView().findViewById<Button>(R.id.btnOpen).isSelected = false
                        requireView().findViewById<Button>(R.id.btnRuMap).isSelected = false
                    }
                    R.id.btnOpen -> {
                        mLocalData.setMapKind(MapKindEnum.OSM)
                        requireView().findViewById<Button>(R.id.btnYandex).isSelected = false
                        requireView().findViewById<Button>(R.id.btnOpen).isSelected = true
                        requireView().findViewById<Button>(R.id.btnRuMap).isSelected = false
                    }
                    R.id.btnRuMap -> {
                        mLocalData.setMapKind(MapKindEnum.MTS)
                        requireView().findViewById<Button>(R.id.btnYandex).isSelected = false
                        requireView().findViewById<Button>(R.id.btnOpen).isSelected = false
                        requireView().findViewById<Button>(R.id.btnRuMap).isSelected = true
                    }
                }
                mOnDialogListener?.onKindChanged()
            }
        }
    }

    /**
     * Injection has to come first, because onViewCreated reads mLocalData right away. If
     * activityComponent is null, nothing is injected, and the first access to a lateinit field
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireContext().applicationContext as ComponentRegistry).run {
            activityComponent?.inject(this@MapSettingsDialogFragment)
        }
        return inflater.inflate(R.layout.dialog_map_settings, container, false)
    }

    /**
     * The platform dismiss handling runs first, then the host is told the sheet has closed.
     */
    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        mOnDialogListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnScheme).isEnabled = false
        view.findViewById<Button>(R.id.btnSatellite).isEnabled = false
        view.findViewById<Button>(R.id.btnHybrid).isEnabled = false

        view.findViewById<Button>(R.id.btnScheme).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnSatellite).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnHybrid).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llGeozones).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.llZoom).setOnClickListener(this)
        // An unrecognised stored mapType leaves none of the three buttons selected.
        when (mLocalData.mapType) {
            "yandex#map" -> view.findViewById<Button>(R.id.btnScheme).isSelected = true
            "yandex#satellite" -> view.findViewById<Button>(R.id.btnSatellite).isSelected = true
            "yandex#hybrid" -> view.findViewById<Button>(R.id.btnHybrid).isSelected = true
        }
        // The stored value is applied before the listener is attached. Restoring the switch
        // therefore neither rewrites LocalData nor calls onZoomChanged.
        view.findViewById<SwitchCompat>(R.id.swtZoom).isChecked = mLocalData.isMapZoom
        view.findViewById<SwitchCompat>(R.id.swtZoom)
            .setOnCheckedChangeListener { _, isChecked ->
                mLocalData.isMapZoom = isChecked
                mOnDialogListener?.onZoomChanged()
            }
        view.findViewById<LinearLayout>(R.id.llCache).setOnClickListener(this)

        view.findViewById<Button>(R.id.btnYandex).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnOpen).setOnClickListener(this)
        view.findViewById<Button>(R.id.btnRuMap).setOnClickListener(this)
        // Any kind other than OSM or MTS falls through to the Yandex button, so one kind button is
        // always selected.
        when(mLocalData.getMapKind()) {
            MapKindEnum.OSM -> view.findViewById<Button>(R.id.btnOpen).isSelected = true
            MapKindEnum.MTS -> view.findViewById<Button>(R.id.btnRuMap).isSelected = true
            else -> view.findViewById<Button>(R.id.btnYandex).isSelected = true
        }

        // With no arguments, the favourites divider and the geozone row keep their layout
        // visibility. The geozone switch then gets no change listener, and toggling it saves
        // nothing.
        arguments?.let {
            if (it.getBoolean("SHOW_FAVOURITES_SETTINGS")) view.findViewById<View>(R.id.viewFavorite)
                .visibility = View.VISIBLE
            if (it.getBoolean("SHOW_GEOZONES_SETTINGS")) {
                view.findViewById<LinearLayout>(R.id.llGeozones).visibility = View.VISIBLE
                view.findViewById<View>(R.id.viewGeozones).visibility = View.VISIBLE
                // As with zoom, the saved state is set before the listener is attached, so the
                // initial restore does not call onGeozoneChanged.
                view.findViewById<SwitchCompat>(R.id.swtGeozones).isChecked =
                    mLocalData.isGeozonesVisible
                view.findViewById<SwitchCompat>(R.id.swtGeozones)
                    .setOnCheckedChangeListener { _, isChecked ->
                        mLocalData.setGeozonesVisibilty(isChecked)
                        mOnDialogListener?.onGeozoneChanged()
                    }
            }
        }
        // The row and its divider follow the same flag, so they are shown or hidden together.
        view.findViewById<LinearLayout>(R.id.llZoom).visibility = when {
            isZoomControlsSettingsVisible -> View.VISIBLE
            else -> View.GONE
        }
        view.findViewById<View>(R.id.dividerZoom).visibility = when {
            isZoomControlsSettingsVisible -> View.VISIBLE
            else -> View.GONE
        }
        // Runs each time the dialog is shown. If the sheet container is not found, the safe call
        // leaves the default behaviour state in place.
        dialog?.setOnShowListener { dialogInterface ->
            // Open the sheet fully expanded
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    /**
     * Every callback fires only after the matching change has been written to LocalData, except
     * onDismiss, which fires after the sheet closes.
     */
    interface OnDialogListener {
        fun onTypeChanged()
        fun onZoomChanged()
        fun onGeozoneChanged()
        fun onKindChanged()
        fun onDismiss()
    }

    companion object
}
