// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: base of the generated <Presenter>$$ViewStateProvider.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class ViewStateProvider {
    public abstract MvpViewState getViewState();
}
