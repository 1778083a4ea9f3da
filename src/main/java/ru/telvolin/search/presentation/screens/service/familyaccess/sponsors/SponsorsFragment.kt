/*
 * Shows a list of sponsor persons, and how they relate to the current user, in a RecyclerView and
 * turns presenter callbacks into dialogs, banners and navigation. The presenter is injected in
 * onAttach, and onResume then builds a fresh SponsorsAdapter from the presenter's contacts,
 * sponsorPersons and subscriptions data. onStartUpdate adds three update observables to the list
 * it is given, and onFinishUpdate reports any error and pushes the presenter's sponsorPersons back
 * into the adapter. Dialog button handlers either call presenter methods or subscribe to
 * repository observables, showing a progress loader first and tying each subscription to
 * disposeOnDetach.
 */
package ru.telvolin.search.presentation.screens.service.familyaccess.sponsors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import ru.telvolin.search.R
import ru.telvolin.search.data.models.sponsorperson.SponsorPerson
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.RootScreen

class SponsorsFragment : BaseFragment(), SponsorsView, RootScreen {

    /**
     * Read from the fragment arguments, with false when the key or the bundle is missing; a stored
     * value that is not a Boolean throws ClassCastException instead of being coerced.
     */
    val showOnlySponsors: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get("arg_show_only_sponsors") ?: false
        if (result !is Boolean) {
            throw ClassCastException("Property arg_show_only_sponsors has different class type")
        }
        result as Boolean
    }

    /**
     * Set by the Dagger inject call in onAttach and also assignable through
     * SponsorsFragmentPresentersBinder, so it must be set before any callback reads it.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: SponsorsPresenter

    /**
     * Does nothing while the RecyclerView has no SponsorsAdapter (for example before the first
     * onResume), because of the safe cast; requireView still throws if the view is gone.
     */
    override fun bindSponsorPersons(sponsorPersons: SponsorPersons) {
        (requireView().findViewById<RecyclerView>(R.id.rvSponsors).adapter as? SponsorsAdapter)?.refresh(sponsorPersons)
    }

    override fun checkBackStack() {
        var hasProfile = false
        // isAdded is checked first because parentFragmentManager throws on a detached fragment; a
        // detached fragment therefore goes to Splash.
        if (isAdded && parentFragmentManager.findFragmentByTag(Screens.Profile.screenKey) != null) {
            hasProfile = true
        }

        if (hasProfile) {
            presenter.router.backTo(Screens.Profile)
        } else {
            presenter.router.newRootScreen(Screens.Splash)
        }
    }

    override fun errorSubscriptionsUpdating() {
        // Retries gettingSubscriptions when the dialog is dismissed; the dialog's own context is
        // used because the retry runs inside its callback.
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.OK,
            null,
            titleId = R.string.error_text_subscriptions_updating
        )
        dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(basicDialog: BasicDialogFragment) {
                presenter.gettingSubscriptions(dialog.requireContext())
            }
        }
        // Back press and outside taps cannot close the dialog, so the retry follows the OK button.
        dialog.setCancelable(false)
        showDialogFragment(dialog)
    }

    override fun errorUserdataUpdating() {
        val dialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.OK,
            null,
            titleId = R.string.error_text_userdata_updating
        )
        dialog.mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
            override fun onDismiss(basicDialog: BasicDialogFragment) {
                // Same retry pattern as errorSubscriptionsUpdating, but it reloads the global data
                // and needs no context.
                presenter.gettingGlobalData()
            }
        }
        dialog.setCancelable(false)
        showDialogFragment(dialog)
    }

    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        // Returning true marks the back press as handled after the router exits.
        return true
    }

    override fun onAfterStart() {
        startUpdate(true)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit presenter is already set for any
        // base-class code reached from there.
        SearchApp.component { activityComponent?.inject(this@SponsorsFragment) }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_sponsors, container, false)

    override fun onFinishUpdate(e: Throwable?) {
        e?.let {
            // The error is first normalised by ConfigDao, so a wrapped IOException still reaches
            // the internet banner; every other error gets a dialog with the sponsor-update text.
            when (val exception = ConfigDao.getNormalException(e)) {
                is IOException -> {
                    showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                }
                else -> {
                    showErrorMessageDialog(exception, R.string.error_text_sponsor_persons_updating)
                }
            }
        }
        // Runs whether or not the update failed, so the list always shows whatever sponsorPersons
        // holds after the run.
        presenter.mViewStateAsView.bindSponsorPersons(presenter.sponsorPersons)
    }

    override fun onResume() {
        super.onResume()
        if (showOnlySponsors) {
            setTitle(getString(R.string.dependants_invites))
        }
        val context = requireContext()
        val contacts = presenter.contacts
        val sponsorPersons = presenter.sponsorPersons

        // A new adapter is created on every resume, which drops any isDependant or dependantMsisdn
        // set on the previous one until the block below sets them again.
        val adapter = SponsorsAdapter(
            SponsorsPresenterCreateSponsorAdapterListenerClosure(presenter),
            contacts,
            sponsorPersons,
            context,
            showOnlySponsors,
        )
        requireView().findViewById<RecyclerView>(R.id.rvSponsors).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvSponsors).layoutManager = LinearLayoutManager(context)

        // Only runs when a dependant subscription exists. With accepted == null and a local
        // sponsor "X", the first statement sets isDependant and dependantMsisdn = X; with both
        // null it leaves the block without the refresh; with accepted set, the first statement
        // skips its let and the second one uses accepted.msisdn.
        if (presenter.subscriptions.dependant != null) run {
            // The let returns Unit (non-null) when the sponsor exists, so return@run fires only
            // when both accepted and localData.sponsor are null.
            presenter.sponsorPersons.accepted ?: presenter.localData.sponsor?.let {
                adapter.isDependant = true
                adapter.dependantMsisdn = it//TODO как вариант, тут можно сохранить it в sp
            } ?: return@run
            presenter.sponsorPersons.accepted?.let { person ->
                val sponsor = person.msisdn
                adapter.isDependant = true
                sponsor?.let {
                    adapter.dependantMsisdn = it//TODO как вариант, тут можно сохранить it в sp
                }
            }
            // Redraws with the adapter's current list so the dependant flags take effect.
            adapter.refresh(adapter.mSponsorPersons)
        }
    }

    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        // Each of contacts, sponsor persons and subscriptions gets one update observable, all
        // using the same shouldUseCache flag.
        observables.add(presenter.contacts.updatingAll(activity, shouldUseCache))
        observables.add(presenter.sponsorPersons.updateAll(shouldUseCache, false))
        observables.add(presenter.subscriptions.updatingAll(shouldUseCache))
    }

    override fun showCancelDependantSubscriptionDialog() {
        val registrationDialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.DISCONNECT,
            DialogButtonEnum.CANCEL,
            titleId = R.string.sponsors_disconnect,
        )
        registrationDialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                // The loader is shown before subscribing; dependantObservable runs on the io
                // scheduler, errors go to the fallback closure before the flatMap, and results are
                // handled on the main thread; the subscription is released on detach.
                presenter.run {
                    mViewStateAsView.showProgressLoader()
                    disposeOnDetach(subscriptions.dependantObservable
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(SponsorsPresenterOnCancelDependantSubscriptionClosure)
                        .flatMap(SponsorsPresenterOnCancelDependantSubscriptionClosure2(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            SponsorsPresenterOnCancelDependantSubscriptionClosure3(this),
                            SponsorsPresenterOnCancelDependantSubscriptionClosure4(this)
                        ))
                }
                // Dismissed right after subscribing, without waiting for the request to finish.
                dialog.dismissInternal(false, false)
            }
        }

        showDialogFragment(registrationDialog)
    }

    override fun showHasLightSubscriptionDialog() {
        val navigateToServicesDialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.NAVIGATE_TO,
            DialogButtonEnum.CANCEL,
            titleId = R.string.sponsors_light,
        )
        navigateToServicesDialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                presenter.routeToServices()
                dialog.dismissInternal(false, false)
            }
        }

        showDialogFragment(navigateToServicesDialog)
    }

    /**
     * routeToServices picks both the button label (NAVIGATE_TO or OK) and whether the click
     * navigates; the dialog closes either way.
     */
    override fun showHasSubscriptionDialog(@StringRes textId: Int, routeToServices: Boolean) {
        val titleAlertDialog = CustomAlertDialog.newInstance(
            if (routeToServices) DialogButtonEnum.NAVIGATE_TO else DialogButtonEnum.OK,
            DialogButtonEnum.CANCEL,
            titleId = textId,
        )
        titleAlertDialog.onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
            override fun onClick(dialog: CustomAlertDialog) {
                if (routeToServices) presenter.routeToServices()
                dialog.dismissInternal(false, false)
            }
        }

        showDialogFragment(titleAlertDialog)
    }

    override fun showSponsorDialog(sponsorPerson: SponsorPerson) {
        with(
            CustomAlertDialog.create(
                getString(R.string.sponsors_dialog, ConfigDao.getBeautyPhone(sponsorPerson.msisdn)),
                if (showOnlySponsors) {
                    getString(R.string.start_services_activating_dialog_devices_warning)
                } else {
                    null
                },
                DialogButtonEnum.APPLY,
                DialogButtonEnum.CANCEL,
            )
        ) {
            onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                override fun onClick(dialog: CustomAlertDialog) {
                    // Both the fragment's loader and the presenter view state's loader are shown
                    // before the accept request.
                    this@SponsorsFragment.showProgressLoader()
                    presenter.run {
                        // The context comes from the dialog and is read before dismissInternal
                        // below, while the dialog is still attached.
                        val context = this@with.requireContext()
                        mViewStateAsView.showProgressLoader()
                        // The acceptance result is observed on the main thread and handled by the
                        // two closures; the subscription is tied to disposeOnDetach.
                        sponsorPersons.actionAcceptSponsorship(sponsorPerson)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                SponsorsPresenterApplySponsorClosure(this, context),
                                SponsorsPresenterApplySponsorClosure2(this)
                            )
                            .let { disposeOnDetach(it) }
                    }
                    dialog.dismissInternal(false, false)
                }
            }

            showDialogFragment(this)
        }
    }

    companion object
}
