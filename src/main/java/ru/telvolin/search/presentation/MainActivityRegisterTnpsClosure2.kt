/*
 * A function object that builds the starting TnpsState from the platform name "Android", the SDK
 * level as text, a fixed build string, the given Android id and start counter, two false flags and
 * an empty stack. When cached poll JSON is present, that stack is refilled from it; a null cache
 * leaves it empty.
 */
package ru.telvolin.search.presentation

import android.os.Build
import com.google.gson.Gson
import java.util.Stack
import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsState
import ru.telvolin.search.presentation.screens.common_components.tnps.TnpsStateDeserializePollsTypeClosure

internal class MainActivityRegisterTnpsClosure2(
    private val androidId: String?,
    private val tnpsAppStartedCounter: Long,
    private val cachedPolls: String?) : () -> TnpsState {

    override fun invoke(): TnpsState {
        val tnpsState = TnpsState(
            "Android",
            Build.VERSION.SDK_INT.toString(),
            "2.1.3144.f932cd354-release.3144",
            androidId,
            null,
            tnpsAppStartedCounter,
            false,
            false,
            Stack()
        )
        if (cachedPolls != null) {
            val type = TnpsStateDeserializePollsTypeClosure().type
            val polls: Stack<String> = Gson().fromJson(cachedPolls, type)
            // Gson fills the Stack in JSON array order, so the last element is on top. Reversing
            // that list and pushing each item puts the first element on top: ["a","b","c"] ends as
            // a stack with "a" on top.
            polls.toList().reversed().forEach(tnpsState.cachedPolls::push)
        }
        return tnpsState
    }
}
