/*
 * Shows a map in a WebView; a long press on the map, reported by page script, becomes a coordinate
 * pair that is debounced, resolved to an address by the presenter and written into the address
 * label. Dependencies are injected in onAttach before the base class runs, and the presenter's map
 * client is handed to the base map fragment. onViewCreated finds the WebView and the two buttons,
 * then calls onAfterCreateView, and onBeforeOnAfterCreateView wires the search field, the results
 * list and a sliding panel. onAfterOnAfterStart creates the coordinate subject that the long-press
 * handler needs, and onStop clears the presenter's composite disposable.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_address_map.*

import ru.telvolin.search.R
import ru.telvolin.search.data.models.geo.GeoObject
import ru.telvolin.search.data.network.MapClient
import ru.telvolin.search.presentation.application.SearchApp
import ru.telvolin.search.presentation.extensions.BundleExtractorDelegate
import ru.telvolin.search.presentation.extensions.setSoftInputModeNothing
import ru.telvolin.search.presentation.screens.core.BasicMapFragment
import ru.telvolin.search.presentation.screens.core.FragmentSettings
import ru.telvolin.search.presentation.utils.PermissionsUtil

/**
 * Фрагмент с картой, долгое нажатие на карту определяет адрес выбранной точки
 */
class AddressMapFragment : BasicMapFragment(), AddressMapView {

  /**
   * Filled by injection in onAttach; providePresenter returns this same instance to the MVP
   * framework.
   */
  @Inject
  @InjectPresenter
  lateinit var presenter: AddressMapPresenter

  @ProvidePresenter
  fun providePresenter(): AddressMapPresenter {
    return presenter
  }

  lateinit var mAdapter: SearchAdapter
  /**
   * Read from the fragment arguments on first access; it is -1 when the argument is missing, so
   * only positive values are treated as set below.
   */
  private val mType: Int by BundleExtractorDelegate(AddressMapFragmentAddressIdArgument(
      "arg_address_id", -1))
  private val mGeoObjectId: Long by BundleExtractorDelegate(AddressMapFragmentGeoObjectIdArgument(
      "arg_geo_object_id", -1L))
  /**
   * Assigned from the presenter in onAttach, right after injection and before super.onAttach.
   */
  override lateinit var mMapClient: MapClient

  override fun onAttach(context: Context) {
    // The component call is null-safe, so if there is no component the presenter stays
    // uninitialized and reading it on the next line throws.
    SearchApp.sInstance.getAddressesComponent()?.inject(this)
    mMapClient = presenter.mapClient
    super.onAttach(context)
  }

  override fun onBeforeOnAfterCreateView() {
    //Если это редактирование адреса
    mType.takeIf { it > 0 }?.let {
    }
    //Редактирование гео объекта
    mGeoObjectId.takeIf { it > 0 }?.let {
      // Runs only for a positive id and fails with NullPointerException if no geo object has this
      // id; the result is not kept.
      presenter.geos.getById(it) ?: throw NullPointerException()
    }

    activity?.setSoftInputModeNothing()

    search?.findViewById<EditText>(R.id.etSearch)?.isFocusableInTouchMode = true
    search?.findViewById<EditText>(
        R.id.etSearch)?.onFocusChangeListener = AddressMapFragmentOnBeforeOnAfterCreateViewClosure3(this)
    // The clear button reports clicks to this fragment, and onAfterClick empties the field.
    search?.findViewById<ImageView>(R.id.ivRemoveSearch)?.setOnClickListener(this)
    mAdapter = SearchAdapter(this)
    rvAddresses.adapter = mAdapter
    rvAddresses.layoutManager = LinearLayoutManager(context)

    // The panel cannot be dragged by touch and starts collapsed, so only code changes its state.
    slAddress.let {
      it.isTouchEnabled = false
      it.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
      it.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
        override fun onPanelSlide(panel: View,
            slideOffset: Float) {
        }

        override fun onPanelStateChanged(panel: View,
            previousState: SlidingUpPanelLayout.PanelState,
            newState: SlidingUpPanelLayout.PanelState) {
          // On collapse the focusable flags are switched off and back on, which drops focus from
          // the search field but leaves it tappable. The background turns transparent and pending
          // presenter work is cancelled.
          if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            search?.findViewById<EditText>(R.id.etSearch)?.isFocusableInTouchMode = false
            search?.findViewById<EditText>(R.id.etSearch)?.isFocusable = false
            search?.findViewById<EditText>(R.id.etSearch)?.isFocusableInTouchMode = true
            search?.findViewById<EditText>(R.id.etSearch)?.isFocusable = true
            search?.rootView?.setBackgroundColor(Color.TRANSPARENT)
            presenter.compositeDisposable.clear()
          }
        }
      })
    }
  }

  override fun onAfterMapReady() {
    // The marker is refreshed from the last stored location only when location permission is
    // granted.
    if (PermissionsUtil.isLocationGranted(context)) {
      refreshMyMarker(presenter.localData.lastLocation, false)
    }
  }

  override val fragmentSettings: FragmentSettings get() = FragmentSettings.getSettings(this)

  override fun setGeoObjects(list: ArrayList<GeoObject>?) {
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstance: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_address_map, container, false)
  }

  override fun onDetach() {
    super.onDetach()
    // Clears the addresses component held by the application, which onAttach used for injection.
    SearchApp.sInstance.setAddressesComponent(null)
  }

  @JavascriptInterface
  fun onMapLongClick(lat: Double, lon: Double) {
    // Page script calls this off the main thread, and posting to the WebView moves the work onto
    // the UI thread. refreshAddress must already be set by onAfterOnAfterStart, or the !! throws.
    webView?.post {
      tvAddress?.text = ""
      presenter.refreshAddress!!.onNext(Pair(lat, lon))
    }
  }

  override fun isCleanSearchVisible(isVisible: Boolean) {
    when (isVisible) {
      true -> requireView().findViewById<ImageView>(R.id.ivRemoveSearch).visibility =
          View.VISIBLE
      // INVISIBLE hides the button but keeps its space in the layout.
      false -> requireView().findViewById<ImageView>(R.id.ivRemoveSearch).visibility =
          View.INVISIBLE
    }
  }

  override fun onAfterClick(id: Int) {
    when (id) {
      R.id.ivRemoveSearch -> {
        view?.findViewById<View>(R.id.search)?.findViewById<EditText>(R.id.etSearch)?.setText("")
      }
      R.id.btnDialogLeft -> {
      }
      R.id.btnDialogRight -> {
        // The right dialog button leaves this screen through the presenter's router.
        presenter.router.exit()
      }
      R.id.miCreate       -> {
      }
      else                -> {
        super.onAfterClick(id)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun setAddressText(text: String) {
    requireView().findViewById<TextView>(R.id.tvAddress).text = text
  }

  override fun onAfterOnAfterStart() {

    // The subject is stored on the presenter before the chain is built, so long presses feed this
    // chain. Presses are debounced for 400 ms, so only the last point in a burst is looked up. For
    // example, presses at 0 ms and 300 ms give one lookup, for the second point, at 700 ms.
    // Results arrive on the main thread.
    val disposeListener =
        PublishSubject.create<Pair<Double, Double>>()
            .also { presenter.refreshAddress = it }
            .observeOn(Schedulers.io())
            .debounce(400, TimeUnit.MILLISECONDS)
            .flatMap(AddressMapPresenterRefreshAddressClosure(presenter))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddressMapPresenterRefreshAddressClosure2(presenter, null),
                AddressMapPresenterRefreshAddressClosure3(presenter))

    // Ties the address subscription to the presenter's disposal on detach.
    presenter.disposeOnDetach(disposeListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The WebView and both buttons are set before onAfterCreateView is called on the last line.
    webView = requireView().findViewById<WebView>(R.id.map)
    injectFabs(requireView().findViewById(R.id.fabMeAddress),
        requireView().findViewById(R.id.fabLayersAddress))
    onAfterCreateView()
  }

  override fun onStop() {
    super.onStop()
    // Cancels the work held in the presenter's composite disposable each time the fragment stops.
    presenter.compositeDisposable.clear()
  }
}
