/*
 * Initial-state value carrying the field text as a StateValue.
 */
package ru.telvolin.search.state

public class TextInputInitialValue(value: String) : TextInputState.StateValue(value)
