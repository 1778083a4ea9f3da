/*
 * The four device states a ChildInfoAdapter row can show, each mapped there to one State flag.
 */
package ru.telvolin.search.presentation.screens.main

enum class ContactInfoState {
    AIRPLANE, SCREEN, WIFI, MUTE
}
