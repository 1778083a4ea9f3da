/*
 * Redraws the user's own marker at the last stored location, then queues route building on the web
 * view; if there is no web view, no route is built.
 */
package ru.telvolin.search.presentation.screens.main

class AfterPermissionRunnable(private val fragment: MainFragment) : Runnable {
    override fun run() {
        fragment.refreshMyMarker(fragment.localData.lastLocation, true)

        fragment.webView?.post {
            fragment.presenter.buildRoute()
        }
    }
}
