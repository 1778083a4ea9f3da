/*
 * Empty state holder that binds a view state to MvpView.
 */
package ru.telvolin.search.presentation.screens.support;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class SupportView$$State extends MvpViewState<SupportView> implements SupportView {
}
