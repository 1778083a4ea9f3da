/*
 * Event object that carries no data; creating one is itself the signal.
 */
package ru.telvolin.search.presentation.screens;

public class OnConnectionChangedEvent
{
    public OnConnectionChangedEvent()
    {

    }

}
