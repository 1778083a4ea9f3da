// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: base of the generated <View>$$PresentersBinder.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;
import java.util.List;

public abstract class PresenterBinder<P> {
    public abstract List<? extends PresenterField<? super P>> getPresenterFields();
}
