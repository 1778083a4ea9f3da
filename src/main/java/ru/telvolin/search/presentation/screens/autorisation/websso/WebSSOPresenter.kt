/*
 * Drives the web single-sign-on screen in two steps. On first attach it calls the login endpoint
 * and hands the view the URL of that request so the view can open the auth flow. auth then
 * exchanges the returned state and code for a token, registers the device and navigates onward.
 * Network calls run on the io scheduler, results arrive on the main thread, and each subscription
 * is disposed when the view detaches.
 */
package ru.telvolin.search.presentation.screens.autorisation.websso

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.telvolin.search.data.network.WebssoClient
import ru.telvolin.search.data.repositories.userdata.auth.Authorization
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.screens.core.BasePresenter
import ru.telvolin.search.R
import ru.terrakok.cicerone.Router

@InjectViewState
class WebSSOPresenter(
    val localData: LocalData,
    val authorisation: Authorization,
    val webssoClient: WebssoClient,
    val router: Router,
    val analytics: Analytics
) :
    BasePresenter<WebSSOView>() {

    /**
     * Ensures the login request starts only once per presenter, even if onFirstViewAttach runs
     * again.
     */
    var startLoading = false

    override fun onFirstViewAttach() {
        if (startLoading.not()) {
            startLoading = true
            val disposable = webssoClient.mWebssoApi.login()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The URL comes from the request held by the raw response, not from the
                    // response body.
                    val url = it.raw().request().url().toString()
                    viewState.startAuthFlow(url)
                }, { err ->
                    viewState.showErrorMessageDialog(err, R.string.error_text_websso)
                    // After a login failure the dialog is shown and the screen is closed.
                    router.exit()
                })
            disposeOnDetach(disposable)
        }
    }

    /**
     * Обмен state и code на токен и регистрация устройства
     */
    fun auth(state: String, code: String) {
        // Progress stays visible until WebSSOPresenterAuthClosure2 or WebSSOPresenterAuthClosure3
        // hides it.
        viewState.showProgress()
        val disposable = authorisation.getAccessToken(state, code)
            .flatMap(WebSSOPresenterAuthClosure(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WebSSOPresenterAuthClosure2(this), WebSSOPresenterAuthClosure3(this))
        disposeOnDetach(disposable)
    }
}
