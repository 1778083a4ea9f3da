/*
 * Resolves color resources through the application Context taken from the Dagger app component.
 */
package ru.telvolin.search.presentation.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import dagger.Lazy
import dagger.internal.DoubleCheck
import ru.telvolin.search.R
import ru.telvolin.search.presentation.application.ComponentRegistry
import ru.telvolin.search.presentation.di.app.DaggerAppComponent

/**
 * Утилита для работы с цветом
 */
object ColorUtil {
    /**
     * The cast needs ComponentRegistry.appComponent to be a DaggerAppComponent that is already set
     * when ColorUtil is first used; DoubleCheck fetches the context once and then caches it.
     */
    val context: Lazy<Context> = DoubleCheck.lazy((ComponentRegistry.appComponent as DaggerAppComponent).contextProvider)

    /**
     * Computed during object initialization, after context, so it cannot be declared earlier.
     */
    @ColorInt
    val mainColor = getColor(R.color.pitchBlack)

    @ColorInt
    fun getColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(context.get(), colorId)
    }
}
