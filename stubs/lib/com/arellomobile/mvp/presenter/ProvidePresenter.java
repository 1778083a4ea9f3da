// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: marks the method that gives a view's presenter.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface ProvidePresenter {
    String tag() default "";

    PresenterType type() default PresenterType.LOCAL;
}
