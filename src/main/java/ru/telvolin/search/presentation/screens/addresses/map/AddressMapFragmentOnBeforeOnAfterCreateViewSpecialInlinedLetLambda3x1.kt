package ru.telvolin.search.presentation.screens.addresses.map

import android.text.Editable
import android.text.TextWatcher

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class AddressMapFragmentOnBeforeOnAfterCreateViewSpecialInlinedLetLambda3x1(
    val listener: AddressMapFragmentOnBeforeOnAfterCreateViewClosure3) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    val presenter = listener.fragment.presenter
    val latitude = listener.fragment.mLatitude
    val longitude = listener.fragment.mLongitude
    val disposable = Observable.just(s)
        .map(AddressMapPresenterAddressSearchTextChangedClosure(presenter))
        .debounce(400, TimeUnit.MILLISECONDS)
        .map(AddressMapPresenterAddressSearchTextChangedClosure2)
        .filter(AddressMapPresenterAddressSearchTextChangedClosure3)
        .flatMap(AddressMapPresenterAddressSearchTextChangedClosure4(presenter, latitude, longitude))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(AddressMapPresenterAddressSearchTextChangedClosure5(presenter),
            AddressMapPresenterAddressSearchTextChangedClosure6(presenter))
    presenter.disposeOnDetach(disposable)
  }

  override fun afterTextChanged(s: Editable?) {
  }

}
