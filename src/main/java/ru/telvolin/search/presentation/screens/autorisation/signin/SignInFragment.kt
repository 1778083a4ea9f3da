/*
 * Sign-in screen that inflates the logo layout, adds one to the launch counter each time its view
 * is built, and shows a two-part agreement text with the second part coloured. Its clicks go to
 * onAfterClick: the sign-in button logs an analytics event and opens the WebSSO screen, and the
 * agreement text opens the Agreement screen. The auth DI component is injected on attach and
 * released on detach. The presenter's subscriptions are cleared on stop.
 */
package ru.telvolin.search.presentation.screens.autorisation.signin

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationPresenter
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationRepeat
import ru.telvolin.search.presentation.screens.autorisation.AuthorisationView
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.core.RootScreen
import ru.telvolin.search.presentation.utils.ColorUtil

/**
 * Фрагмент авторизации
 *
 */
class SignInFragment : BaseFragment(), AuthorisationView, RootScreen {

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    @InjectPresenter
    lateinit var presenter: AuthorisationPresenter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so injected members are set before the base attach
        // logic runs; if getAuthComponent returns null, nothing is injected.
        SearchApp.instance.getAuthComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_logo, container, false)

    override fun onDetach() {
        super.onDetach()
        // Releases the auth component fetched in onAttach, so each attach/detach pair uses its own
        // lookup.
        SearchApp.instance.clearAuthComponent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // RxJava's clear disposes the current subscriptions but leaves the CompositeDisposable
        // usable, so the presenter can subscribe again after the screen restarts.
        presenter.compositeDisposable.clear()
    }

    override fun createRepeatDialog(repeat: AuthorisationRepeat) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so a view rebuilt after returning from the back stack
        // is counted again.
        presenter.localData.addLaunchCount()
        view.findViewById<Button?>(R.id.btnAutorisation)?.setOnClickListener(this)

        val textFirst = getString(R.string.logo_agreement_1)
        val textSecond = getString(R.string.logo_agreement_2)
        // The parts are joined with one space, so if the first part has 10 characters the space
        // sits at index 10 and the span below starts at 11, covering exactly the second part.
        val spannableString = SpannableString("$textFirst $textSecond")

        // Without a context the span is skipped and the whole text stays in its default colour.
        context?.let {
            spannableString.setSpan(ForegroundColorSpan(ColorUtil.getColor(R.color.textLightBlue)), textFirst.length + 1, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The same view is both given the text and made clickable, so the whole agreement line,
        // not only the coloured part, opens the Agreement screen.
        view.findViewById<TextView?>(R.id.tvAgreement)?.text = spannableString
        view.findViewById<TextView?>(R.id.tvAgreement)?.setOnClickListener(this)
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            R.id.btnAutorisation -> {
                // The event is logged before navigation, so it is recorded even if the route
                // change fails.
                presenter.analytics.logInteractionEvent(Analytics.Interactions.VHOD_V_PRILOZHENIE)
                presenter.router.navigateTo(Screens.WebSSO())
            }
            R.id.tvAgreement -> {
                presenter.router.navigateTo(Screens.Agreement())
            }
        }
    }
}
