/*
 * Captures the full generic type Stack<String> as a Gson TypeToken subclass.
 */
package ru.telvolin.search.presentation.screens.common_components.tnps

import com.google.gson.reflect.TypeToken
import java.util.Stack

internal class TnpsStateDeserializePollsTypeClosure : TypeToken<Stack<String>>()
