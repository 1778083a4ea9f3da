/*
 * Event object that carries one Location, fixed when the event is created.
 */
package ru.telvolin.search.presentation.screens;

import android.location.Location;

public class OnLocationChangedEvent
{
    /**
     * Public and final, so receivers read the location directly; it holds whatever reference was
     * passed in, including null.
     */
    public final Location mLocation;

    public OnLocationChangedEvent(final Location location)
    {
        mLocation = location;
    }

}
