/*
 * Screen built from the fragment_address_edit layout. On attach it takes its presenter from the
 * app's addresses component, and on detach it drops that component. An integer type read from its
 * arguments decides how onViewCreated sets up clicks, which are all routed back to the fragment.
 * onStartUpdate adds the addresses repository's updating stream, and onStop clears the presenter's
 * disposables.
 */
package ru.telvolin.search.presentation.screens.addresses.edit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment

import com.arellomobile.mvp.presenter.InjectPresenter

import io.reactivex.Observable

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings

class AddressEditFragment: BaseFragment(), AddressEditView {

    @Inject
    @InjectPresenter
    lateinit var presenter: AddressEditPresenter

    /**
     * Read from the argument key "arg_type". A missing key or null arguments yield -1, and a
     * non-Int value makes the lambda throw ClassCastException.
     */
    private var mType: Int by BundleExtractorDelegate { intent: Fragment ->
        val type = intent.arguments?.get("arg_type") ?: -1
        if (type !is Int) throw ClassCastException("Property arg_type has different class type")
        type
    }

    /**
     * Recomputed from this fragment on every read; nothing is stored.
     */
    override val fragmentSettings: FragmentSettings get() {
        return FragmentSettings.getSettings(this)
    }

    override fun onAfterClick(id: Int) {
        when (id) {
            R.id.miCreate -> {
                // This trim predicate strips every leading and trailing char at or below a space,
                // so "\tName \n" becomes "Name".
                val name = requireView().findViewById<AppCompatEditText>(R.id.etName).text.toString().trim { it <= ' ' }
                if (name.isEmpty()) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            R.id.tvHome, R.id.tvWork, R.id.tvSchool, R.id.tvPlace -> {
                when (id) {
                    R.id.tvHome -> {
                        throw NullPointerException()
                    }
                    R.id.tvWork -> {
                        throw NullPointerException()
                    }
                    R.id.tvSchool -> {
                        throw NullPointerException()
                    }
                    R.id.tvPlace -> {
                        throw NullPointerException()
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.tvHome).text.toString()
                        throw NullPointerException()
                    }
                }
            }
        }
    }

    /**
     * Injection runs before super.onAttach, so the presenter field is set before the base attach
     * logic runs. If getAddressesComponent returns null, nothing is injected, and reading
     * presenter later throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        SearchApp.sInstance.getAddressesComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_address_edit, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The component is cleared after super.onDetach, so a later attach depends on
     * getAddressesComponent supplying one again.
     */
    override fun onDetach() {
        super.onDetach()
        SearchApp.sInstance.setAddressesComponent(null)
    }

    /**
     * Appends to the caller's list instead of subscribing here; shouldUseCache comes from the base
     * fragment.
     */
    override fun onStartUpdate(observables: ArrayList<Observable<Boolean>>) {
        observables.add(presenter.addresses.updating(shouldUseCache, null))
    }

    override fun onFinishUpdate(e: Throwable?) {

    }

    /**
     * Clearing on every stop ties the presenter's disposables to the started state instead of to
     * destruction.
     */
    override fun onStop() {
        super.onStop()
        presenter.compositeDisposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            ConfigDao.DefaultImpls.setSoftInputModeNothing(it)
            // The listener sits on the activity's root view and returns false, so after hide(view)
            // runs the touch is not consumed and still reaches the views beneath.
            it.window?.decorView?.rootView?.setOnTouchListener { view: View, _: MotionEvent ->
                ConfigDao.DefaultImpls.hide(view)
                false
            }
        }
        // A type of -1 (no argument) makes the tvHome, tvWork, tvSchool and tvPlace labels
        // clickable; any other type leaves them without listeners and disables the name field.
        if (mType == -1) {
            requireView().findViewById<TextView>(R.id.tvHome).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.tvWork).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.tvSchool).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.tvPlace).setOnClickListener(this)
        } else {
            requireView().findViewById<AppCompatEditText>(R.id.etName).isEnabled = false
        }
        // The map and delete rows get listeners in both cases.
        requireView().findViewById<LinearLayout>(R.id.llMap).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llDelete).setOnClickListener(this)
    }
}
