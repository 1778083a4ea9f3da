/*
 * Shows the confidentiality settings screen, a layout with two rows that each open another screen
 * through the presenter's router. The presenter is field-injected in onAttach, which has to happen
 * before the binder's providePresenter reads the field. The settings component is cleared on
 * detach.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment

class ConfidentialityFragment : BaseFragment(),
    ConfidentialityView {

    @Inject
    lateinit var presenter: ConfidentialityPresenter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach; if settingsComponent is null nothing is injected,
        // and reading the lateinit presenter later throws UninitializedPropertyAccessException.
        requireContext().applicationContext
            .let { it as ComponentRegistry }
            .settingsComponent
            ?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Runs after super.onDetach, so the component is released only once the fragment has
        // finished detaching.
        requireContext().applicationContext
            .let { it as ComponentRegistry }
            .clearSettingsComponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_confidentiality, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself is the listener for both rows; onAfterClick tells them apart by the
        // id it receives.
        requireView().findViewById<LinearLayout>(R.id.llHiddenContacts).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llWatchers).setOnClickListener(this)
    }

    override fun onAfterClick(id: Int) {
        // The when has no else branch, so any id other than the two rows does nothing.
        when (id) {
            R.id.llHiddenContacts -> {
                presenter.router.navigateTo(Screens.HiddenUsers())
            }
            R.id.llWatchers -> {
                presenter.router.navigateTo(Screens.Watchers())
            }
        }
    }
}
