// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: view interface.
package com.arellomobile.mvp;

public interface MvpView {
}
