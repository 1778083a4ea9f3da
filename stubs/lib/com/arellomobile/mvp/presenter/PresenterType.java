// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: lifetime of a bound presenter.
package com.arellomobile.mvp.presenter;

public enum PresenterType {
    LOCAL,
    WEAK
}
