package ru.telvolin.search.presentation.di.app;

public interface AppComponent {

    interface Factory {
    }
}
