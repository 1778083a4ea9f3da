/*
 * Support menu screen with four rows that lead to sending a message, a tutorial, the FAQ and an
 * about page. After the layout is inflated, the fragment registers itself as the click listener of
 * each row, and onAfterClick maps the clicked id to a router call, either directly or through the
 * presenter. Dependencies are injected from the application's support component on attach, and
 * that component reference is cleared again on detach.
 */
package ru.telvolin.search.presentation.screens.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.IdRes

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.presenter.InjectPresenter

import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

class SupportFragment : BaseFragment(), MvpView {


    @InjectPresenter
    lateinit var presenter: SupportPresenter


    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    /**
     * Leaves the screen through the router and returns true so the back press counts as consumed.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        return true
    }

    override fun onAfterClick(@IdRes id: Int) {
        // Ids other than the four rows fall through with no action.
        when (id) {
            R.id.llLink -> presenter.navigateToSendMessage()
            R.id.llTutorial -> presenter.router.navigateTo(Screens.Stories(true))
            R.id.llFaq -> {
                presenter.router.navigateTo(Screens.Faq(Screens.Faq.ARTICLE.DEFAULT))
            }
            R.id.llAboutApp -> {
                presenter.router.navigateTo(Screens.AboutApp())
            }
        }
    }

    override fun onAttach(context: Context) {
        // With ?., injection is skipped when supportComponent is null, which is the state onDetach
        // leaves behind; injection runs before super.onAttach.
        SearchApp.sInstance.supportComponent?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_support, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row id must exist in fragment_support, and passing this requires the fragment to be
        // a View.OnClickListener through BaseFragment.
        requireView().findViewById<LinearLayout>(R.id.llLink).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llTutorial).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFaq).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llAboutApp).setOnClickListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        SearchApp.sInstance.supportComponent = null
    }
}
