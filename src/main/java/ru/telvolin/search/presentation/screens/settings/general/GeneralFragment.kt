/*
 * Shows the general settings screen, whose two rows open the notification mode and notification
 * time screens. Dagger fills the presenter in onAttach, onViewCreated wires the rows to clicks,
 * and clicks become router navigation through the presenter.
 */
package ru.telvolin.search.presentation.screens.settings.general

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.Screens.NotificationMode
import ru.telvolin.search.presentation.screens.Screens.NotificationTime
import ru.telvolin.search.presentation.screens.core.BaseFragment

class GeneralFragment : BaseFragment(), GeneralView {

    @Inject
    @InjectPresenter
    lateinit var presenter: GeneralPresenter

    /**
     * Injection runs before super.onAttach so the presenter field is set before Moxy asks the
     * binder for it. If settingsComponent is null, nothing is injected, and reading the lateinit
     * field later throws.
     */
    override fun onAttach(context: Context) {
        (requireContext().applicationContext as ComponentRegistry).apply {
            settingsComponent?.inject(this@GeneralFragment)
        }
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).apply {
            // The component is cleared only after super.onDetach, so the next attach injects from
            // whatever component the registry then holds.
            clearSettingsComponent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_general,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.llMode).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llNotification).setOnClickListener(this)
    }

    /**
     * Only the two row ids registered in onViewCreated are handled; any other id matches no branch
     * and does nothing.
     */
    override fun onAfterClick(objectId: Int) {
        when (objectId) {
            R.id.llMode -> presenter.router.navigateTo(NotificationMode())
            R.id.llNotification -> presenter.router.navigateTo(NotificationTime())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
