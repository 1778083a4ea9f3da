/*
 * Moxy view state for ErrorView, with an empty body that adds no commands of its own.
 */
package ru.telvolin.search.presentation.screens.error;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ErrorView$$State extends MvpViewState<ErrorView> implements ErrorView
{
}
