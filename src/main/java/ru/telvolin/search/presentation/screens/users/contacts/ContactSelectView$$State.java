/*
 * Empty MvpViewState subclass implementing MvpView; it records no view commands.
 */
package ru.telvolin.search.presentation.screens.users.contacts;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ContactSelectView$$State extends MvpViewState<ContactSelectView> implements ContactSelectView {
}
