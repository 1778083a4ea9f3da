// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: marks a presenter field of a view.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface InjectPresenter {
    String tag() default "";

    PresenterType type() default PresenterType.LOCAL;
}
