/*
 * Lets the user pick a geozone and passes its id back to the previous screen. The presenter is
 * injected in onAttach, and the MVP library receives that same instance through providePresenter.
 * onViewCreated fills mGeozones from the presenter's stored geozones and hands that list to the
 * adapter. onStartUpdate queues refreshes of geozones and rules, and onFinishUpdate refills the
 * same list in place and notifies the adapter. Tapping a row stores the geozone id in the result
 * store under the GzSelect screen key and leaves the screen.
 */
package ru.telvolin.search.presentation.screens.geozones.select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.PresenterType
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.reactivex.Observable

import java.io.IOException

import javax.inject.Inject

import ru.telvolin.search.R
import ru.telvolin.search.data.models.poi.Poi
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.domain.interactors.resultstore.ResultType
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.screens.Screens
import ru.telvolin.search.presentation.screens.core.BaseFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.screens.geozones.GeozonesPresenter
import ru.telvolin.search.presentation.screens.geozones.GeozonesView

//Purpose of this fragment is to share to some other screen selected Geozone id. Geozone id is stored to result store.
class GeozonesSelectFragment : BaseFragment(), GeozonesView {

    private var mGeozonesAdapter: GeozonesSelectAdapter? = null
    /**
     * Shared by reference with the adapter. It is cleared and refilled rather than replaced, so
     * the adapter always sees the current contents.
     */
    private val mGeozones = mutableListOf<Poi>()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so presenter is already set when the base class's
        // attach logic runs.
        SearchApp.sInstance.activityComponent?.inject(this)
        super.onAttach(context)
    }

    override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_geozones_select, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val geozones = mGeozones
        // Clearing first keeps the list from doubling when the view is recreated while the
        // fragment instance survives.
        geozones.clear()
        geozones.addAll(presenter.geoZones.getAll())

        mGeozonesAdapter = GeozonesSelectAdapter(listener, requireContext(), geozones, presenter.rules, presenter.users)
        requireView().findViewById<RecyclerView>(R.id.rvGeozones).adapter = mGeozonesAdapter
        requireView().findViewById<RecyclerView>(R.id.rvGeozones).layoutManager = LinearLayoutManager(context)
    }

    override fun onStartUpdate(observableList: ArrayList<Observable<Boolean>>) {
        // Both refresh streams go into the list the caller supplies. shouldUseCache decides
        // whether cached data may satisfy them.
        observableList.add(presenter.geoZones.updatingAll(shouldUseCache))
        observableList.add(presenter.rules.updatingAll(shouldUseCache))
    }

    override fun onFinishUpdate(error: Throwable?) {
        error?.let {
            // The error is normalized first: an IOException shows the no-connection banner, and
            // any other error opens a dialog with the geozone update message.
            val ex = ConfigDao.DefaultImpls.getNormalException(it)
            if (ex is IOException)
                showErrorBanner(R.string.dialog_info_btn_internet_disconnected)
            else
                showErrorMessageDialog(ex, R.string.error_text_geozones_updating)
        }
        // The list is reloaded even after an error, so whatever geozones are stored still appear.
        mGeozones.clear()
        mGeozones.addAll(presenter.geoZones.getAll())
        mGeozonesAdapter?.notifyDataSetChanged()
    }

    val listener: GeozonesSelectClickListener = object : GeozonesSelectClickListener {
        override fun onBackWithGeozoneClick(geozone: Poi) {
            //Return to previous screen with result
            val geoZoneId = geozone.getPoiId()
            // The id is stored before exit so the screen that opened this one can read it under
            // the GzSelect key with type GEOZONE_ID once it is shown again.
            presenter.resultStore.addScreenData(Screens.GzSelect.getScreenKey(), ResultType.GEOZONE_ID, geoZoneId)
            presenter.router.exit()
        }
    }

    @ProvidePresenter
    fun providePresenter(): GeozonesPresenter {
        return presenter
    }

    @Inject
    @InjectPresenter(
        type = PresenterType.LOCAL
    )
    lateinit var presenter: GeozonesPresenter
}
