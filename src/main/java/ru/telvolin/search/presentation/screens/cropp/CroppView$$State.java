/*
 * Moxy view state for CroppView, with an empty body that adds no commands of its own.
 */
package ru.telvolin.search.presentation.screens.cropp;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class CroppView$$State extends MvpViewState<CroppView> implements CroppView
{
}
