/*
 * Runs the edit screen for an existing geozone's name, built on the shared name fragment and
 * backed by GeozonesPresenter. On attach it takes an editable copy of the geozone from the
 * presenter's repository, or creates one, and all later edits go to that copy (mGeozone). Clicks
 * on the map, delete and save items act on that copy. Saving first checks for an empty or
 * duplicate name, then subscribes to the repository's change stream and hands the subscription to
 * the presenter. The update callbacks reread the copy after each refresh, and back navigation
 * compares it with the stored geozone to decide whether to ask before leaving.
 */
package ru.telvolin.search.presentation.screens.geozones.name.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterSaveGeozoneClosure
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenterSaveGeozoneClosure2
import ru.telvolin.search.presentation.screens.geozones.GeozonesView
import ru.telvolin.search.presentation.screens.geozones.name.GeozoneNameFragment
import ru.telvolin.search.presentation.extensions.normalException

class GeozoneNameEditFragment : GeozoneNameFragment(), GeozonesView {

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    //region Constants

    companion object

    //endregion Constants

    //region Fields

    @Inject
    lateinit var presenter : GeozonesPresenter

    /**
     * Reads the id from the "arg_geozone_id" argument. Missing arguments or a missing key give an
     * empty string, and a non-String value throws ClassCastException.
     */
    var geoZoneId: String by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("arg_geozone_id") ?: ""
        if (value !is String) throw ClassCastException("Property arg_geozone_id has different class type")
        value
    }

    /**
     * Set only when leaving for the map editor. onFinishUpdate then keeps the reread copy and
     * restores its name instead of creating a fresh copy.
     */
    private var mReturned = false

    //endregion Fields

    //region Lifecycle

    override fun onAttach(context: Context) {
        // Injection must come before the presenter is read below, because presenter is lateinit
        // and would throw if read uninitialized.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
        // Reuses an editable copy already held for this id, so edits made before a view recreation
        // or a map visit survive. A new copy is created only when none exists.
        mGeozone = presenter.geoZones.getChangeablePoi(geoZoneId)
                ?: presenter.geoZones.createChangeablePoi(geoZoneId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onAfterCreateView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_geozone_name_edit, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //endregion Lifecycle

    //region Presenter Callbacks

    override fun onAfterBackPressed(): Boolean {
        // setData runs first so the comparison sees the current input. If mGeozone equals the
        // stored geozone with the same poiId, the method returns false. Otherwise it shows a
        // YES/NO dialog and returns true, and the right-hand button routes back without saving.
        setData()
        return when (mGeozone) {
            presenter.geoZones.getById(mGeozone?.poiId) -> false
            else -> {
                val dialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.YES, DialogButtonEnum.NO, R.string.geozone_name_need_save)
                dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.routeBack()
                        dialog.dismissInternal(false, false)
                    }
                }
                showDialogFragment(dialog)
                true
            }
        }
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            // Кнопка "Удалить"
            R.id.llDelete -> {
                val dialog = CustomAlertDialog.newInstance(
                        DialogButtonEnum.REMOVE, DialogButtonEnum.CANCEL, R.string.geozone_name_need_delete)
                dialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        mGeozone?.let {
                            showProgressLoader()
                            // Passes the stored geozone looked up by poiId, not the editable copy,
                            // to the delete call. The progress loader stays up until the presenter
                            // reports back.
                            presenter.deleteGeoZone(presenter.geoZones.getById(it.poiId))
                        }
                        dialog.dismissInternal(false, false)
                    }
                }
                showDialogFragment(dialog)
            }
            // Переключатель LBS
            R.id.llLbs -> {
                requireView().findViewById<SwitchCompat>(R.id.swtLbs).isChecked =
                        !requireView().findViewById<SwitchCompat>(R.id.swtLbs).isChecked
            }
            // Переход к редактированию геозоны на карте
            R.id.llMap -> {
                // Set before navigating so the next update keeps this copy instead of replacing
                // it.
                mReturned = true
                // The double-bang throws if there is no copy or it has no poiId.
                presenter.router.navigateTo(Screens.GzMapEdit(mGeozone?.poiId!!))
            }
            // Пункт меню сохранения
            R.id.miCreate -> {
                setData()
                // An empty name is rejected first. A name already used by a geozone with a
                // different poiId counts as a duplicate, while a match on the same poiId passes.
                // For example, saving "Home" on the zone already named "Home" is allowed, but
                // renaming it to "Work" while another zone is called "Work" is not.
                val error = when {
                    mGeozone?.name?.isEmpty() == true -> R.string.error_reason_geozone_name_empty
                    presenter.geoZones.getByName(mGeozone?.name)?.let { it.poiId != mGeozone?.poiId } == true -> R.string.error_reason_geozone_duplicate_name
                    else -> null
                }
                if (error != null) {
                    val dialog = CustomAlertDialog.newInstance(DialogButtonEnum.OK, null, resources.getString(error))
                    // After the error dialog closes, focus returns to the name field and the
                    // keyboard is requested. The hard cast throws if the field is absent.
                    dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                        override fun onDismiss(dialog: BasicDialogFragment) {
                            activity?.apply {
                                val et = requireView().findViewById<View>(R.id.geozoneName)?.findViewById<View>(R.id.etName) as AppCompatEditText
                                et.requestFocus()
                                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
                            }
                        }
                    }
                    showDialogFragment(dialog)
                } else {
                    mGeozone?.let {
                        showProgressLoader()
                        // Results are observed on the main thread and passed to the presenter's
                        // save closures. The disposable is registered with the presenter so it is
                        // disposed on detach.
                        val disposable = presenter.geoZones.changing(it)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        GeozonesPresenterSaveGeozoneClosure(presenter),
                                        GeozonesPresenterSaveGeozoneClosure2(presenter))
                        presenter.disposeOnDetach(disposable)
                    }
                }
            }
        }
    }

    override fun onAfterCreateView() {
        // The fragment itself is the listener, so these rows end up in onAfterClick.
        requireView().findViewById<View>(R.id.llMap).setOnClickListener(this)
        requireView().findViewById<View>(R.id.llDelete).setOnClickListener(this)
        requireView().findViewById<View>(R.id.llLbs).setOnClickListener(this)

        // Скрыть заголовок деталей и блок LBS
        requireView().findViewById<TextView>(R.id.tvDetailsTitle).hide()
        requireView().findViewById<LinearLayout>(R.id.llLbs).hide()
        requireView().findViewById<TextView>(R.id.tvLbs).hide()

        // Не менять размер окна при появлении клавиатуры
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onAfterCreateView()
    }

    //endregion Presenter Callbacks

    //region Api Callbacks

    override fun onFinishUpdate(e: Throwable?) {
        // An IOException cause shows a connectivity banner, while any other cause shows an error
        // dialog. Both paths refresh afterwards.
        if (e != null) {
            val cause = e.normalException
            when (cause) {
                is IOException -> showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> showErrorMessageDialog(cause, R.string.error_text_geozone_updating)
            }
            refresh()
        } else {
            // Перечитать изменяемую геозону
            val changeablePoi = presenter.geoZones.getChangeablePoi(mGeozone?.poiId)
            when (changeablePoi) {
                null -> presenter.routeBack()
                else -> {
                    if (mReturned) {
                        // После возврата с экрана редактирования на карте - восстановить имя геозоны
                        mGeozone?.name = changeablePoi.name
                    } else {
                        // Outside a map return, a fresh copy is created from the stored geozone,
                        // dropping the previous copy.
                        mGeozone = presenter.geoZones.createChangeablePoi(geoZoneId)
                    }
                    refresh()
                }
            }
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Adds this geozone's update stream, which honours shouldUseCache, to the batch the caller
        // runs.
        observables.add(presenter.geoZones.updating(shouldUseCache, mGeozone))
    }

    //endregion Api Callbacks
}
