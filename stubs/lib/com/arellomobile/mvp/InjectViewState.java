// Replacement for Moxy 1.x (com.arellomobile.mvp), not served here: marks a presenter whose view state is generated.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface InjectViewState {
}
