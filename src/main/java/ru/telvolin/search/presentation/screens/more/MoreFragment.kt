/*
 * Drives the More tab. The fragment inflates a menu layout and registers itself as the click
 * listener for each row; onAfterClick then sends each row id to a screen through the presenter's
 * Cicerone router. MorePresenter pushes the avatar, name and phone through the MoreView state.
 * Dependencies come from a component held by the application: it is injected in onAttach and
 * cleared in onDetach. Refresh uses the base class update hooks: onStartUpdate adds the global
 * data reload, and onFinishUpdate reports any failure before asking the presenter to redraw.
 */
package ru.telvolin.search.presentation.screens.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BaseFragment

class MoreFragment : BaseFragment(), MoreView {

    @Inject
    @InjectPresenter
    lateinit var presenter: MorePresenter

    @ProvidePresenter
    fun providePresenter(): MorePresenter = presenter

    /**
     * Injection runs before super.onAttach, so presenter is already set when later lifecycle steps
     * read it. If moreComponent is null, nothing is injected, and the first read of the lateinit
     * presenter throws.
     */
    override fun onAttach(context: Context) {
        val appComponent = (requireContext().applicationContext as ComponentRegistry).moreComponent
        appComponent?.inject(this)
        super.onAttach(context)
    }

    /**
     * Dropping the application-held component on detach ties its lifetime to this fragment's
     * attachment.
     */
    override fun onDetach() {
        super.onDetach()
        (requireContext().applicationContext as ComponentRegistry).clearMoreComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_more, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.llProfile).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ivSos).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSubscriptions).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llGeozones).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSettings).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llSupport).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llOtherApps).setOnClickListener(this)

        // Fills the avatar and credentials from already loaded global data as soon as the view
        // exists, before any update finishes.
        presenter.refresh()
    }

    override fun onAfterClick(viewId: Int) {
        when (viewId) {
            // Without subscription light data, the profile opens directly. With light data but a
            // null state, the tap does nothing. Otherwise the state decides: ordinal 4, for
            // example, replaces the current screen with the error screen, while ordinal 1
            // navigates to the profile.
            R.id.llProfile -> presenter.subscriptions.light?.let { light ->
                // subscription states with ordinals 3, 4 and 5 lead to the error screen
                val removeServices = when (light.state?.ordinal) {
                    3, 4, 5 -> true
                    null -> null
                    else -> false
                }
                if (removeServices == null) {
                    Unit
                } else {
                    if (removeServices) {
                        presenter.router.replaceScreen(Screens.Error())
                    } else {
                        presenter.router.navigateTo(Screens.Profile())
                    }
                }

            } ?: run {
                presenter.router.navigateTo(Screens.Profile())
            }
            // When the person has a sosMsisdns list, a non-empty list shows the SOS dialog instead
            // of navigating. An empty list, or a missing person or list, opens the Sos screen.
            R.id.ivSos -> presenter.globalData.person?.sosMsisdns?.let { sosMsisdns ->
                if (sosMsisdns.size > 0) {
                    presenter.viewState.showSosErrorDialog()
                } else {
                    presenter.router.navigateTo(Screens.Sos())
                }
            } ?: run {
                presenter.router.navigateTo(Screens.Sos())
            }
            R.id.llSubscriptions -> presenter.router.navigateTo(Screens.Services())
            R.id.llGeozones -> {
                // This is the only row that logs an analytics interaction before it navigates.
                presenter.analytics.logInteractionEvent(
                    Analytics.Interactions.MORE_TO_GEOZONY)
                presenter.router.navigateTo(Screens.GeoZones())
            }
            R.id.llSettings -> presenter.router.navigateTo(Screens.Settings())
            R.id.llSupport -> presenter.router.navigateTo(Screens.Support())
            R.id.llOtherApps -> {
                with(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"))) {
                    // runCatching turns a failed start, for example when no app handles the view
                    // intent, into an error dialog instead of a crash.
                    runCatching { requireActivity().startActivity(this) }
                        .onFailure { showErrorMessageDialog(R.string.error_reason_no_market) }
                }
            }
        }
    }

    /**
     * Adds the global data reload to the list the base class collects; shouldUseCache is passed
     * through unchanged.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.addAll(
            arrayListOf(
                presenter.globalData.update(shouldUseCache)))
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        throwable?.let {
            // ConfigDao.getNormalException maps the throwable first. An IOException gets the
            // internet banner, and anything else gets a dialog with the user-data error text.
            when (val normalException = ConfigDao.getNormalException(it)) {
                is IOException ->
                    showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
                else -> showErrorMessageDialog(normalException,
                    R.string.error_text_userdata_updating)
            }
        }
        // Runs on success and failure alike, so the view is redrawn from the current global data
        // after every update.
        presenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setAvatar(iconLink: String?) {
        // Glide loads only while the fragment has a context. A null iconLink shows the fallback
        // drawable, and the placeholder shows while the image loads.
        context?.let {
            Glide.with(it).load(iconLink).apply(RequestOptions()
                .circleCrop()
                .fallback(R.drawable.ic_avatar_empty)
                .placeholder(R.drawable.ic_avatar_empty))
                .into(requireView().findViewById<ImageView>(R.id.ivAvatar))
        }
    }

    override fun setCredentials(name: String, isPhoneVisible: Boolean, phone: String) {
        requireView().findViewById<TextView>(R.id.tvName).text = name
        // INVISIBLE hides the phone line but keeps its space in the layout.
        requireView().findViewById<TextView>(R.id.tvPhone).visibility =
            if (isPhoneVisible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        requireView().findViewById<TextView>(R.id.tvPhone).text = phone
    }

    override fun showSosErrorDialog() {
        // The dialog cannot be cancelled by back or outside taps. SOS failures it reports are
        // shown through this fragment's error dialog, and it is shown in the child fragment
        // manager with an empty tag.
        with(SosDialog()) {
            isCancelable = false
            onSosDialogErrorListener = object : SosDialog.OnSosDialogErrorListener {
                override fun onSosError(throwable: Throwable) {
                    this@MoreFragment.showErrorMessageDialog(throwable, R.string.error_text_sos)
                }
            }
            show(this@MoreFragment.childFragmentManager, "")
        }
    }

}
