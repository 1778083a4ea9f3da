/*
 * Handles a bottom-sheet choice for the presenter's selected user: id 0 turns the light on, id 1
 * turns it off, id 2 only closes the sheet. For ids 0 and 1 the user's lighter attribute is set
 * first, then the device request runs on the io scheduler, its results are delivered on the
 * Android main thread to the two listed presenter callbacks, and the subscription is added to the
 * presenter's compositeDisposable. The dialog is dismissed in every handled case, and any other id
 * throws NullPointerException.
 */
package unnamed

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import ru.telvolin.search.data.models.contactinfo.LighterEnum
import ru.telvolin.search.presentation.screens.main.MainFragment
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenterOnLightOffClickInlinedLetLambda1
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenterOnLightOffClickInlinedLetLambda2
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenterOnLightOnClickInlinedLetLambda1
import ru.telvolin.search.presentation.screens.main.MainFragmentPresenterOnLightOnClickInlinedLetLambda2

class LightToggleClickListener(
    private val id: Int,
    private val dialog: BottomSheetDialog,
    private val fragment: MainFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val presenter = fragment.presenter
                val user = presenter.selectedUser
                // With no selected user nothing is sent and the attribute is left alone, but the
                // dialog still closes.
                if (user != null) {
                    // The attribute changes before the request completes, so it already reads on
                    // even if turnLightOn later fails; what the callbacks do about that is up to
                    // them.
                    user.attributes.lighter = LighterEnum.on
                    // Subscribing here starts the request; keeping it in compositeDisposable lets
                    // the presenter dispose it together with its other subscriptions.
                    presenter.compositeDisposable += presenter.devices.turnLightOn(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            MainFragmentPresenterOnLightOnClickInlinedLetLambda1(presenter),
                            MainFragmentPresenterOnLightOnClickInlinedLetLambda2(presenter)
                        )
                }
                // Placed outside the null check so the sheet closes whether or not a request was
                // made.
                dialog.dismiss()
            }
            1 -> {
                val presenter = fragment.presenter
                val user = presenter.selectedUser
                if (user != null) {
                    // Mirrors the on branch: the attribute is set to off before turnLightOff is
                    // sent.
                    user.attributes.lighter = LighterEnum.off
                    presenter.compositeDisposable += presenter.devices.turnLightOff(user)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            MainFragmentPresenterOnLightOffClickInlinedLetLambda1(presenter),
                            MainFragmentPresenterOnLightOffClickInlinedLetLambda2(presenter)
                        )
                }
                dialog.dismiss()
            }
            2 -> dialog.dismiss()
            else -> throw NullPointerException()
        }
    }
}
