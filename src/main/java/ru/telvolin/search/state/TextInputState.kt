package ru.telvolin.search.state

sealed class TextInputState {

    open class StateValue(val value: String) : TextInputState()
}
