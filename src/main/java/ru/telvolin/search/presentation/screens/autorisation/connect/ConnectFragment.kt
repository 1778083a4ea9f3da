/*
 * Hosts the authorisation flow on the splash layout. Once started, it asks the presenter for
 * subscriptions and shows the presenter's repeat dialogs. OK reruns the step named by the dialog's
 * type, while Cancel or a cancel event leaves the current chain through the presenter's router.
 * Injection happens on attach and the auth component is torn down on detach.
 */
package ru.telvolin.search.presentation.screens.autorisation.connect

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.dialogs.BasicDialogFragment
import ru.telvolin.search.presentation.dialogs.CustomAlertDialog
import ru.telvolin.search.presentation.dialogs.DialogButtonEnum
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationRepeat
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationView
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.RootScreen

class ConnectFragment : BaseFragment(), AuthorisationView, RootScreen {
    @Inject
    @InjectPresenter
    lateinit var presenter: AuthorisationPresenter

    override fun createRepeatDialog(type: AuthorisationRepeat) {
        val customAlertDialog = CustomAlertDialog.newInstance(
            DialogButtonEnum.OK,
            DialogButtonEnum.CANCEL,
            R.string.connect_repeat)
        // isCancelable is false, so a back press or an outside tap does not dismiss the dialog.
        customAlertDialog.isCancelable = false
        customAlertDialog.onDialogRightClickListener = object: CustomAlertDialog.OnDialogClickListener{
            override fun onClick(fragment: CustomAlertDialog) {
                // Adding an AuthorisationRepeat value needs a matching branch here so that its
                // retry reruns the right step.
                when (type) {
                    AuthorisationRepeat.SPONSORS -> presenter.gettingSponsors()
                    AuthorisationRepeat.SUBSCRIPTIONS -> presenter.gettingSubscriptions()
                    AuthorisationRepeat.SPLASH -> presenter.creatingGlobalDataAndGoToSplash()
                    AuthorisationRepeat.PROFILE -> presenter.creatingGlobalDataAndGoToProfile()
                }
                fragment.dismiss()
            }

        }

        customAlertDialog.onDialogLeftClickListener = object: CustomAlertDialog.OnDialogClickListener {
            override fun onClick(fragment: CustomAlertDialog) {
                presenter.router.finishChain()
                fragment.dismiss()
            }

        }

        customAlertDialog.mOnDialogCancelListener = object: BasicDialogFragment.OnDialogCancelListener {
            override fun onCancel(fragment: BasicDialogFragment) {
                presenter.router.finishChain()
            }
        }
        showDialogFragment(
            customAlertDialog
        )
    }

    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    override fun onAfterStart() {
        // Each start begins again from subscriptions, since onStop drops the pending requests.
        presenter.gettingSubscriptions()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter field is filled before the
        // binder's providePresenter reads it. If authComponent is null, nothing is injected and
        // reading presenter throws.
        SearchApp.getInstance().authComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after super.onDetach and releases the component this fragment was injected from.
        SearchApp.getInstance().destroyAuthComponent()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the presenter's compositeDisposable drops in-flight requests when the fragment
        // stops.
        presenter.compositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
