/*
 * Shows the splash screen and passes its lifecycle events and dialog choices to SplashPresenter.
 * The presenter is injected from the application's splash component in onAttach, and that
 * component is cleared in onDetach. Injection has to come before Moxy reads presenter through the
 * ProvidePresenter getter. The dialogs from showNoSubscriptionDialog and showRepeatDialog cannot
 * be cancelled, and each sends the user's choice back to the presenter.
 */
package ru.telvolin.search.presentation.screens.splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import javax.inject.Inject

import timber.log.Timber

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.dialogs.NoSubscriptionDialog
import ru.telvolin.search.presentation.screens.Screens.MainMap
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.presentation.utils.PhoneUtil

class SplashFragment : BaseFragment(), SplashView, RootScreen {

    /**
     * Filled by Dagger in onAttach and also handed to Moxy by the getter. Because the property is
     * lateinit, reading it before injection throws.
     */
    @Inject
    @InjectPresenter
    @get:ProvidePresenter
    lateinit var presenter: SplashPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_splash, container, false)

    override fun checkBackStack() {
        presenter.router.newRootScreen(MainMap())
    }

    /**
     * Returns false only when the fragment is added and the back stack holds exactly one entry; in
     * every other case it finishes the router chain and returns true. With one entry the result is
     * false; with three entries, finishChain runs and the result is true.
     */
    override fun onAfterBackPressed(): Boolean =
        if (isAdded && parentFragmentManager.backStackEntryCount == 1) false else
            presenter.router.finishChain().let { true }

    override fun onAttach(context: Context) {

        // splashComponent is read with a safe call. When it is null, nothing is injected and
        // presenter stays uninitialized.
        with(requireContext().applicationContext as ComponentRegistry) {
            splashComponent?.inject(this@SplashFragment)
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearSplashComponent()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun showNoSubscriptionDialog(sponsor: String) {
        val title = getString(R.string.splash_dialog_no_subscriptions_title)
        val text = getString(R.string.splash_dialog_no_subscriptions_message, PhoneUtil.getBeautyPhone(sponsor))
        NoSubscriptionDialog().apply {
            this.title = title
            message = text
            mOnDialogDismissListener = object : BasicDialogFragment.OnDialogDismissListener {
                override fun onDismiss(dialog: BasicDialogFragment) {
                    // Runs on every dismissal and asks the presenter to update sponsors with
                    // false.
                    presenter.onUpdateSponsors(false)
                }
            }
            isCancelable = false
            showDialogFragment(this)
        }
    }

    override fun showRepeatDialog(e: Throwable) {
        Timber.e(e, "SplashFragment::showRepeatDialog")
        // A Disactivated error ends the router chain and shows no dialog.
        if (e is ExceptionUtil.Disactivated) {
            presenter.router.finishChain()
        } else {
            CustomAlertDialog.newInstance(
                DialogButtonEnum.OK,
                DialogButtonEnum.REPEAT,
                ExceptionUtil.getMessage(context, e)
            ).apply {
                onDialogRightClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.onLogout()
                        dialog.dismiss()
                    }
                }
                onDialogLeftClickListener = object : CustomAlertDialog.OnDialogClickListener {
                    override fun onClick(dialog: CustomAlertDialog) {
                        presenter.onStart()
                        dialog.dismiss()
                    }
                }
                isCancelable = false
                showDialogFragment(this)
            }
        }
    }
}
