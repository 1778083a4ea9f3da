/*
 * Empty state holder pairing MvpViewState with MvpView, with no commands.
 */
package ru.telvolin.search.presentation.screens.users.contactnumbers;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ContactNumbersView$$State extends MvpViewState<ContactNumbersView> implements ContactNumbersView {
}
