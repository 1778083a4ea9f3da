/*
 * Lets the user name a new geozone and choose whether its notifications go to all users or to a
 * custom set of them. onAttach injects the presenter and loads a blank geozone and its rules, and
 * the view and menu setup then restore the chosen mode from checkerIndex. Taps go through
 * onAfterClick, which handles them only while the view is resumed. The "all" mode shows the Create
 * item, which validates the name and creates the geozone in the background. The custom mode shows
 * the Next item, which leads to a user screen, and refreshMenu enables either item from the name
 * text and the approved users.
 */
package ru.telvolin.search.presentation.screens.geozones.name.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_geozone_name_create.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.data.models.rule.Rule
import ru.telvolin.search.data.models.rule.RuleTypeEnum
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.conceal
import ru.telvolin.search.presentation.extensions.hide
import ru.telvolin.search.presentation.extensions.setVisible
import ru.telvolin.search.presentation.extensions.show
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.geozones.name.GeozoneNameFragment
import ru.telvolin.search.presentation.text.SimpleTextWatcher

class GeozoneNameCreateFragment : GeozoneNameFragment(),
                                  GeoZoneNameCreateView {

    /**
     * Loaded in onAttach. Under Next, a non-empty list leads to the user-changing screen instead
     * of user selection, and under Create it is replaced by two default rules.
     */
    lateinit var mCurentRules: ArrayList<Rule>

    /**
     * 0 means notify all users (Create shown) and 1 means a custom set (Next shown). Being a
     * field, it outlives the view, so onViewCreated and onAfterCreateMenu use it to restore the
     * indicator and menu.
     */
    var checkerIndex = 0

    @Inject
    lateinit var presenter: GeoZoneNameCreatePresenter


    lateinit var miNext: MenuItem
    lateinit var miCreate: MenuItem


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_geozone_name_create, container, false)


    /**
     * Disabling also hides the details title, but enabling only shows the setup layout and leaves
     * the title as it was.
     */
    override fun bindGeoZoneNotificationsState(isEnabled: Boolean) {
        if (!isEnabled) {
            tvDetailsTitle?.setVisible(false)
        }
        layGeoZoneEventNotificationsSetup?.setVisible(isEnabled)
    }


    /**
     * Recomputes the enabled state of the two items each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        refreshMenu()
    }

    //==============================================    Saving    =====================================================

    override fun onAfterClick(id: Int) {

        // The click is queued until the view lifecycle is resumed and dropped if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            when (id) {
                R.id.miNext    -> {
                    setData()

                    // The no-users error is computed first and then overridden by any name error,
                    // so with both problems present the name error is shown.
                    var error = if (presenter.users.getAllVisible(StatusEnum.APPROVED).isEmpty()) R.string.geozone_type_none_users else null
                    error = presenter.checkNameSaveError(mGeozone) ?: error

                    if (error != null) {
                        showSaveErrorDialog(error)
                    } else {
                        // Existing rules mean users were already chosen, so they are edited rather
                        // than picked afresh.
                        if (mCurentRules.isNotEmpty()) {
                            presenter.router.navigateTo(Screens.GzUserChanging())
                        } else {
                            presenter.router.navigateTo(Screens.GzUsersSelect())
                        }
                    }
                }
                R.id.miCreate  -> {
                    // Guards against a second tap starting another create while one is running.
                    // The flag is cleared here only when validation fails.
                    if (!presenter.isGeozoneSaving) {
                        presenter.isGeozoneSaving = true
                        setData()

                        val error = presenter.checkNameSaveError(mGeozone)
                        if (error != null) {
                            showSaveErrorDialog(error)
                            presenter.isGeozoneSaving = false
                        } else {

                            // The loader is shown before the asynchronous request starts.
                            showProgressLoader()

                            //добавляем два правила по умолчанию
                            mCurentRules.clear()
                            // Default entry rule, with a null id and the name "new".
                            mCurentRules.add(
                                Rule(
                                    null,
                                    "new",
                                    RuleTypeEnum.ZONE_IN
                                )
                            )
                            // Default exit rule, built the same way.
                            mCurentRules.add(
                                Rule(
                                    null,
                                    "new",
                                    RuleTypeEnum.ZONE_OUT
                                )
                            )

                            // The request runs on the io scheduler and both callbacks run on the
                            // main thread. The first closure receives the result and the second
                            // receives the error, and each is given the presenter.
                            val disp = presenter.geoZones.creatingGeozone(presenter.rules)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    GeoZoneNameCreatePresenterCompleteGeozoneClosure(presenter),
                                    GeoZoneNameCreatePresenterCompleteGeozoneClosure2(presenter)
                                )
                            // The subscription is disposed when the presenter detaches, so its
                            // callbacks cannot reach a detached screen.
                            presenter.disposeOnDetach(disp)
                        }
                    }
                }
                R.id.llCustom  -> {
                    checkerIndex = 1
                    // Reads the menu items set in onAfterCreateMenu.
                    miNext.setVisible(true)
                    miCreate.setVisible(false)

                    ivAll.conceal()
                    ivCustom.show()

                    val users = presenter.users.getAllVisible(StatusEnum.APPROVED)

                    // The custom mode stays selected even with no approved users, and refreshMenu
                    // below then keeps Next disabled.
                    if (users.isEmpty()) {
                        showDialogFragment(
                            CustomAlertDialog.newInstance(
                                DialogButtonEnum.OK,
                                null,
                                R.string.geozone_type_none_users
                            )
                        )
                    }

                    refreshMenu()
                }
                R.id.layNotifyAll -> {
                    checkerIndex = 0
                    miNext.setVisible(false)
                    miCreate.setVisible(true)

                    ivAll.show()
                    ivCustom.conceal()

                    refreshMenu()
                }
                R.id.llLbs -> {
                    // Only toggles the switch, and this row is hidden in onViewCreated.
                    swtLbs.isChecked = !swtLbs.isChecked
                }
            }
        }


    }

    private fun showSaveErrorDialog(error: Int) {

        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.OK,
            null,
            getString(error)
        )
        // The dismiss listener is a separate class that holds this fragment.
        dialog.mOnDialogDismissListener = GeozoneNameCreateFragmentShowSaveErrorDialogInlinedApplyLambda1(this)

        showDialogFragment(dialog)
    }

    private fun refreshMenu() {
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The isInitialized checks skip items whose menu has not been created yet. For
            // example, a name of spaces is blank, so both items are disabled, and Next also needs
            // at least one visible approved user.
            if (::miNext.isInitialized && miNext.isVisible()) {
                miNext.isEnabled = (etName?.text?.isNotBlank() ?: false) &&
                    presenter.users.getAllVisible(StatusEnum.APPROVED).isNotEmpty()
            }
            if (::miCreate.isInitialized && miCreate.isVisible()) {
                miCreate.isEnabled = etName?.text?.isNotBlank() ?: false
            }
        }
    }

    /**
     * Clears the settings component from the application registry whenever the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSettingsComponent()
    }

    /**
     * Injection must come before the presenter is read below.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry)
            .activityComponent
            ?.inject(this)

        super.onAttach(context)
        // A fresh geozone and a fresh rule list are fetched on every attach, replacing any earlier
        // values held in these fields.
        mGeozone = presenter.geoZones.getNewPoi()
        mCurentRules = presenter.geoZones.getNewRules(presenter.users)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Base-class view setup runs before the click listeners are set.
        onAfterCreateView()
        llCustom.setOnClickListener(this)
        layNotifyAll.setOnClickListener(this)
        llLbs.setOnClickListener(this)

        // Restores the selection indicator to match the stored mode.
        if (checkerIndex == 0) {
            ivAll.show()
            ivCustom.conceal()
        } else {
            ivAll.conceal()
            ivCustom.show()
        }

        // The LBS row, its label and its divider are always hidden on this screen.
        llLbs.hide()
        tvLbs.hide()
        lbsDivider.hide()

        // Asks the presenter to refresh the notification state once the view is at least created.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            presenter.refreshGeoZoneNotificationsEnabled()
        }
    }

    override fun onAfterCreateMenu(menu: Menu) {
        miNext = menu.findItem(R.id.miNext)
        miCreate = menu.findItem(R.id.miCreate)

        // Shows the menu item that matches the stored mode.
        if (checkerIndex == 0) {
            miNext.setVisible(false)
            miCreate.setVisible(true)
        } else {
            miNext.setVisible(true)
            miCreate.setVisible(false)
        }

        // Every edit of the name re-evaluates which menu item is enabled.
        etName?.addTextChangedListener(SimpleTextWatcher(
            afterTextChanged = {
                refreshMenu()
            }
        ))
    }

    override fun onAfterBackPressed(): Boolean {

        // Copies the form into the geozone via setData before returning false.
        setData()
        return false
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
