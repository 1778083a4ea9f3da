// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: a screen with its key.
package ru.terrakok.cicerone;

public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
