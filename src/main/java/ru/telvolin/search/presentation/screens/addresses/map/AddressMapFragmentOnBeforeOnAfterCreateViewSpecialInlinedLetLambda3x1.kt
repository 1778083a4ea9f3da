/*
 * Watches the search field and pushes each text change into one subject. The subject's reactive
 * chain is rebuilt only when the previous chain is missing or disposed, or when the fragment's
 * presenter or coordinates differ from those it was built with. Text is mapped, debounced for 400
 * ms, mapped again and filtered. switchMap then drops an older query's results once a newer query
 * arrives, and results go to the presenter on the main thread.
 */
package ru.telvolin.search.presentation.screens.addresses.map

import android.text.Editable
import android.text.TextWatcher

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class AddressMapFragmentOnBeforeOnAfterCreateViewSpecialInlinedLetLambda3x1(
    val listener: AddressMapFragmentOnBeforeOnAfterCreateViewClosure3) : TextWatcher {
  /**
   * This subject survives rebuilds, and each new subscription receives only text emitted after it
   * subscribes.
   */
  private val textChanges = PublishSubject.create<CharSequence>()
  private var searchDisposable: Disposable? = null
  private var searchPresenter: AddressMapPresenter? = null
  private var searchLatitude: Double? = null
  private var searchLongitude: Double? = null
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    val presenter = listener.fragment.presenter
    val latitude = listener.fragment.mLatitude
    val longitude = listener.fragment.mLongitude
    // On the first change the chain is built and then the text is emitted; later changes with the
    // same presenter and coordinates only emit.
    val current = searchDisposable
    if (current == null || current.isDisposed || presenter !== searchPresenter ||
        latitude != searchLatitude || longitude != searchLongitude) {
    // The old chain is disposed before the new one subscribes, so at most one chain listens at a
    // time.
    current?.dispose()
    searchPresenter = presenter
    searchLatitude = latitude
    searchLongitude = longitude
    val disposable = textChanges
        .map(AddressMapPresenterAddressSearchTextChangedClosure(presenter))
        .debounce(400, TimeUnit.MILLISECONDS)
        .map(AddressMapPresenterAddressSearchTextChangedClosure2)
        .filter(AddressMapPresenterAddressSearchTextChangedClosure3)
        .switchMap(AddressMapPresenterAddressSearchTextChangedClosure4(presenter, latitude, longitude))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(AddressMapPresenterAddressSearchTextChangedClosure5(presenter),
            AddressMapPresenterAddressSearchTextChangedClosure6(presenter))
    searchDisposable = disposable
    // If the presenter disposes this subscription, isDisposed becomes true and the next text
    // change builds a new chain.
    presenter.disposeOnDetach(disposable)
    }
    // The text is emitted after the check, so the change that caused a rebuild reaches the new
    // chain.
    textChanges.onNext(s)
  }

  override fun afterTextChanged(s: Editable?) {
  }

}
