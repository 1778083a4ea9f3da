/*
 * Common view contract for screens, covering the progress loader, error and success dialogs, error
 * banners and a refresh hook.
 */
package ru.telvolin.search.presentation.screens.core

import com.arellomobile.mvp.MvpView

interface BasicView : MvpView {
    fun hideProgressLoader()

    fun showErrorBanner(vararg texts: Any?)

    fun showErrorMessageDialog(message: String)

    fun showErrorMessageDialog(messageId: Int)

    fun showErrorMessageDialog(throwable: Throwable?, messageId: Int? = null)

    fun showNetworkErrorDialog()

    fun showProgressLoader()

    fun showSuccessDialog(vararg texts: Any?)

    fun refreshView()
}
