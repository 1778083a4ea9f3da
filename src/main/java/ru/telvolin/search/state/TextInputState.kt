package ru.telvolin.search.state

sealed class TextInputState {

    abstract class StateValue(val value: String) : TextInputState()
}
