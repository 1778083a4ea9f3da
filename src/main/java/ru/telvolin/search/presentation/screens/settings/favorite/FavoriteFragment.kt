/*
 * Shows the visible, approved contacts in a list and lets the user change one contact or add a new
 * device or contact. The Dagger component is injected in onAttach and cleared again in onDetach.
 * The presenter saves selection changes and calls back adapterRefresh when a save succeeds. During
 * an update cycle, onStartUpdate adds the presenter's refresh, and onFinishUpdate reloads the list
 * or reports the error. favoriteAdapter is assigned only after the view is created, so
 * adapterRefresh and the listener must not run before that.
 */
package ru.telvolin.search.presentation.screens.settings.favorite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.contactinfo.ContactInfo
import ru.telvolin.search.data.models.contactinfo.StatusEnum
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment

import unnamed.NewDeviceClickListener
import ru.telvolin.search.presentation.extensions.getNormalException

class FavoriteFragment : BaseFragment(), FavoriteView {



    @Inject
    @InjectPresenter
    lateinit var presenter: FavoritePresenter

    private lateinit var favoriteAdapter : FavoriteAdapter

    /**
     * The adapter gets this listener. A selection change redraws the whole list at once and then
     * asks the presenter to save the item. A successful save refreshes the list a second time
     * through adapterRefresh.
     */
    val listener  = object : FavoriteAdapter.FavoriteClickListener {
        override fun onSelectionChanged(item: ContactInfo) {
            favoriteAdapter.notifyDataSetChanged()
            presenter.changeUser(item)
        }

        override fun onAddContactClick() {
            // If the subscriptions repository has a non-null light value, a bottom sheet offers
            // the choices. Otherwise the user goes straight to contact selection, set up to show
            // the new-user option and not the existing user.
            if(presenter.subscriptions.light != null) {
                context?.apply {
                    val dialog = BottomSheetDialog(this, 0)
                    val view: View =
                        LayoutInflater.from(context).inflate(R.layout.dialog_choose_device_type, null)
                    // The three options use the same listener type and differ only in the 0, 1 or
                    // 2 argument. Each also receives the dialog and this fragment.
                    view.findViewById<TextView>(R.id.collar)
                        ?.setOnClickListener(NewDeviceClickListener(0, dialog, this@FavoriteFragment))
                    view.findViewById<TextView>(R.id.tracker)
                        ?.setOnClickListener(NewDeviceClickListener(1, dialog, this@FavoriteFragment))
                    view.findViewById<TextView>(R.id.cancel)
                        ?.setOnClickListener(NewDeviceClickListener(2, dialog, this@FavoriteFragment))

                    dialog.setContentView(view)
                    dialog.show()
                }
            } else {
                presenter.router.navigateTo(Screens.ContactsSelect(
                    isShowUser = false,
                    isShowNewUser = true,
                    screenId = Screens.Contact.screenKey
                ))
            }
        }
    }

    // The presenter is injected by the Dagger component in onAttach
    @ProvidePresenter
    fun providePresenter() = presenter

    /**
     * Leaves through the router and then calls startUpdate(false). Returning true reports the back
     * press as handled.
     */
    override fun onAfterBackPressed(): Boolean {
        presenter.router.exit()
        startUpdate(false)
        return true
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is already set when the base class
        // may call providePresenter. The cast requires the application to implement
        // ComponentRegistry. If favoriteComponent is null, injection is skipped and presenter
        // stays unset.
        requireContext().applicationContext.apply { (this as ComponentRegistry).favoriteComponent?.inject(this@FavoriteFragment) }
        super.onAttach(context)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val myView: View = inflater.inflate(R.layout.fragment_favorites, container, false)
        return myView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The adapter is built in the view lifecycle scope, so this work is dropped if the
            // view is destroyed first. Only contacts with status APPROVED are loaded.
            favoriteAdapter = FavoriteAdapter(listener, presenter.users.getAllVisible(StatusEnum.APPROVED))
            requireView().findViewById<RecyclerView>(R.id.recyclerFavorite).adapter = favoriteAdapter
            requireView().findViewById<RecyclerView>(R.id.recyclerFavorite).layoutManager = LinearLayoutManager(context)
        }
    }


    override fun onDetach() {
        super.onDetach()
        // Clears the component that onAttach injected from, so the two calls work as a pair.
        requireContext().applicationContext.apply { (this as ComponentRegistry).clearFavoriteComponent() }
    }

    override fun adapterRefresh() {
        favoriteAdapter.refresh()
    }

    /**
     * Adds the presenter's contact refresh to the caller's list, so it runs as part of the shared
     * update.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.onStartUpdate())
    }

    override fun onFinishUpdate(error : Throwable?)
    {
       if (error == null) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // On success the adapter's list is replaced with a fresh query of the approved visible
            // contacts, and then refresh redraws it.
            favoriteAdapter.mUsers = presenter.users.getAllVisible(StatusEnum.APPROVED)
            favoriteAdapter.refresh()
        }} else {
        val e = error.getNormalException()
        // The error is first converted by getNormalException. An IOException shows the
        // disconnected-internet banner, and any other error shows a dialog with the users-updating
        // text.
        if (e is IOException) {
            showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
        }

        else
            this.showErrorMessageDialog(e, R.string.error_text_users_updating)
        }
    }
}
