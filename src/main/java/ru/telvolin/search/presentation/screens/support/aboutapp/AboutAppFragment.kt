/*
 * Shows the about-app screen: it inflates the layout, puts a version string into the version label
 * and makes three rows clickable, with each click handled in onAfterClick. The presenter is
 * injected from a component that the application object holds. That component is used in onAttach
 * and released in onDetach, so it lasts only while this fragment is attached. Navigation and
 * analytics go straight through the presenter's router and analytics properties, and the rate row
 * opens a rating dialog.
 */
package ru.telvolin.search.presentation.screens.support.aboutapp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.MainActivity
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.dialogs.RatingDialog
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BaseFragment

class AboutAppFragment : BaseFragment(), MvpView {

    /**
     * Filled by the DI component and also read by the MVP library's binder, which returns this
     * same instance, so it must be injected before the library asks for it.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: AboutAppPresenter

    override fun onAttach(context: Context) {
        // The cast requires the application object to implement ComponentRegistry; any other
        // application class throws ClassCastException here.
        val componentRegistry =
            requireContext().applicationContext as ComponentRegistry
        // The component is nullable; when it is null, injection is skipped and the first read of
        // presenter throws UninitializedPropertyAccessException. Injection runs before
        // super.onAttach so the field is set before the base lifecycle goes on.
        componentRegistry.aboutAppComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        val componentRegistry =
            requireContext().applicationContext as ComponentRegistry
        // Releases the screen's component once the fragment is detached, so the registry does not
        // keep it past this fragment's attachment.
        componentRegistry.clearAboutAppComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Formats the fixed version string into the support_version resource; if context were
        // null, the label would get null text.
        requireView().findViewById<TextView>(R.id.tvVersion)
            .text = context?.getString(R.string.support_version, "2.1.3144.f932cd354-release")
        // All three rows use the fragment as their listener, and their ids match the branches in
        // onAfterClick.
        requireView().findViewById<ConstraintLayout>(R.id.llAgreement).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.llPrivacyPolicy).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.llRateApp).setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any id other than the three row ids falls through the when and does nothing.
     */
    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.llAgreement -> {
                presenter.router.navigateTo(Screens.Agreement())
            }
            R.id.llPrivacyPolicy -> {
                presenter.router.navigateTo(Screens.PrivacyPolicy())
            }
            R.id.llRateApp -> {
                // The rate tap is logged before the dialog appears, so it is counted whatever the
                // user picks.
                presenter.analytics.logInteractionEvent(Analytics.Interactions.MORE_HELP_ABOUT_OCENIT)
                // The dialog gets four callbacks in order: a no-op, navigation to the send-message
                // screen, showing a dialog fragment it hands back, and showing an error dialog for
                // a code. The MainActivity cast throws if the fragment is hosted by another
                // activity.
                RatingDialog.show(
                    activity as MainActivity,
                    getString(R.string.support_rate_app_caption),
                    {
                        // ignore
                    },
                    {
                        presenter.router.navigateTo(Screens.SendMessage())
                    },
                    { dialog ->
                        showDialogFragment(dialog)
                    },
                    { errorCode ->
                        showErrorMessageDialog(errorCode)
                    }
                )
            }
        }
    }
}
