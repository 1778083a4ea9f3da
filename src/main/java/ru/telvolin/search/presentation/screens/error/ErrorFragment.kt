/*
 * Shows the error screen, whose only action is a send button that opens an email app with a
 * prefilled support message. The presenter field is filled from the application's error component
 * in onAttach, and that component is cleared in onDetach. Back press ends the navigation chain
 * through the presenter's router.
 */
package ru.telvolin.search.presentation.screens.error

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.arellomobile.mvp.presenter.InjectPresenter

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.RootScreen

/**
 * The error screen.
 */
class ErrorFragment : BaseFragment(), ErrorView, RootScreen {

    /**
     * The presenter binder reads this field when the presenter is requested, so the injection in
     * onAttach must set it first; reading it unset throws.
     */
    @InjectPresenter
    lateinit var presenter: ErrorPresenter

    /**
     * Ends the router chain and returns true, so the back press counts as handled.
     */
    override fun onAfterBackPressed() = presenter.router.finishChain().let { true }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {

            R.id.btnSend -> {

                // Nothing happens when the fragment has no activity or no package manager.
                activity?.packageManager?.let { pm ->
                    Intent(Intent.ACTION_SENDTO).apply {
                        type = "text/plain"
                        data = Uri.parse(getString(R.string.support_email))
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(R.string.support_email_subject)
                        )

                        // Empty unless the user is activated; then it adds a blank line, the name
                        // and the phone number, which is empty for a null person.
                        val ownerDetails =
                            if (presenter.localData.isActivated()) "\n" +
                                    "ФИО: ${presenter.globalData.name}" +
                                    "\n" +
                                    "Номер телефона: ${presenter.globalData.person?.msisdn ?: ""}"
                            else ""

                        // trimMargin drops the blank first and last lines and each line's leading
                        // whitespace up to '|', so the text opens with three empty lines; an empty
                        // ownerDetails leaves one empty line.
                        putExtra(
                            Intent.EXTRA_TEXT, """
                        |
                        |
                        |
                        |--------------------------------------------------
                        |Пожалуйста, не удаляйте эту информацию, она поможет нам при анализе вашего обращения
                        |--------------------------------------------------
                        |Версия приложения МТС Поиск: 2.1.3144.f932cd354-release (3144)
                        |$ownerDetails
                        |Версия ОС: Android ${Build.VERSION.RELEASE} ${"(${Build.VERSION.SDK_INT})"}
                        |Производитель: ${Build.MANUFACTURER}
                        |Модель устройства: ${Build.MODEL}
                        """.trimMargin()
                        )

                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        // resolveActivity is null when no installed app handles the intent, and
                        // the user then gets an error dialog instead of startActivity being
                        // called.
                        if (resolveActivity(pm) != null) {
                            startActivity(this)
                        } else {
                            showDialog().error(R.string.error_reason_no_email)
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach; a null errorComponent skips injection and leaves the
        // presenter unset.
        requireContext()
            .applicationContext
            .let { it as ComponentRegistry }
            .errorComponent
            ?.inject(this)

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_error, container, false)

        view.findViewById<Button>(R.id.btnSend).setOnClickListener(this)

        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Done after super.onDetach, releasing the component looked up in onAttach.
        requireContext()
            .applicationContext
            .let { it as ComponentRegistry }
            .clearErrorComponent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
