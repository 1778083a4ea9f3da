/*
 * Shows the user's addresses in a list backed by AddressesAdapter and reacts to its presenter
 * through the AddressesView callbacks. The presenter is injected from SearchApp's addresses
 * component on attach and given to Moxy through providePresenter. Once the view exists, the
 * presenter builds the adapter. A refresh runs through onStartUpdate, which adds the presenter's
 * observables, and then onFinishUpdate, which reloads the adapter's list from its Addresses
 * repository. Removals edit the adapter's list directly.
 */
package ru.telvolin.search.presentation.screens.addresses

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.reactivex.Observable

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.widget.HorizontalLineItemDecoration

/**
 * Фрагмент показывающий адреса пользователя
 *
 * @property mAddressesAdapter адаптер для отображения адресов пользователя на экране
 */
class AddressesFragment : BaseFragment(), AddressesView {
    @Inject
    @InjectPresenter
    lateinit var presenter: AddressesPresenter

    @ProvidePresenter
    fun providePresenter(): AddressesPresenter = presenter

    private var mAddressesAdapter: AddressesAdapter? = null

    override val fragmentSettings: FragmentSettings
        get() = FragmentSettings
            .getSettings(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_addresses, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        // The adapter is kept so later callbacks can edit its list. Callbacks that arrive before
        // this point find it null and do nothing.
        mAddressesAdapter = presenter.createAddressesAdapter(context)
        requireView().findViewById<RecyclerView>(R.id.rvAddresses).adapter = mAddressesAdapter
        requireView().findViewById<RecyclerView>(R.id.rvAddresses).layoutManager = LinearLayoutManager(
            context)
        requireView().findViewById<RecyclerView>(R.id.rvAddresses)
            .addItemDecoration(HorizontalLineItemDecoration(context))
    }

    override fun showRemoveDialog(throwable: Throwable?) {
        if (throwable != null) {
            showErrorMessageDialog(throwable, R.string.error_text_address_deleting)
        } else {
            showDialog().success(R.string.addresses_deleted)
        }
    }

    override fun deletePoiFromAdapter(poi: Poi?) {
        if (mAddressesAdapter != null) {
            with(mAddressesAdapter!!) {
                // Only the first address with a matching poiId is removed.
                for (i in 0 until mLocalGeozones.size) {
                    if (mLocalGeozones[i].poiId == poi?.poiId) {
                        mLocalGeozones.removeAt(i)
                        notifyItemRangeRemoved(i + 1, 1)
                        break
                    }
                }
            }
        }
    }

    override fun onStartUpdate(list: ArrayList<Observable<Boolean>>) {
        // Appends to the caller's list instead of returning one, so the caller can gather
        // observables from several sources; shouldUseCache comes from the base fragment.
        list.addAll(presenter.onStartUpdate(shouldUseCache))
    }

    override fun onFinishUpdate(throwable: Throwable?) {
        if (throwable != null) {
            showErrorMessageDialog(
                throwable,
                R.string.error_text_addresses_updating)
        }
        // The list is refilled from the repository even after an error. Every row is replaced, so
        // notifyDataSetChanged is used rather than per-item notifications.
        if (mAddressesAdapter != null) {
            with(mAddressesAdapter!!) {
                mLocalGeozones.clear()
                mLocalGeozones.addAll(mAddresses.all)
                notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is set before later lifecycle steps
        // ask providePresenter for it. If the component is null nothing is injected, and reading
        // presenter throws UninitializedPropertyAccessException.
        SearchApp.sInstance.getAddressesComponent()?.inject(this)
        super.onAttach(context)
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the component held by SearchApp once the fragment has left its host.
        SearchApp.sInstance.setAddressesComponent(null)
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAfterClick(poiId: Int) {}
}
