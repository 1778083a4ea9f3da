/*
 * Error-state value carrying the field text as a StateValue.
 */
package ru.telvolin.search.state

public class TextInputErrorValue(value: String) : TextInputState.StateValue(value)
