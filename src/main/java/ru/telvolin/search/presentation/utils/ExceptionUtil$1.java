/*
 * An empty public class with no fields, methods or behaviour.
 */
package ru.telvolin.search.presentation.utils;

public class ExceptionUtil$1 {
}
