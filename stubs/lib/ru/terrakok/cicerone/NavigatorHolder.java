// Replacement for Cicerone 5 (ru.terrakok.cicerone), not served here: where the current navigator is set.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
