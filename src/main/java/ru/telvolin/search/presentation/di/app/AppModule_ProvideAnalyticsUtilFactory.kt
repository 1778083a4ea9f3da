/*
 * Supplies an AnalyticsUtil bound to the Firebase Analytics instance. get() delegates to a static
 * helper, which can also be called without a factory object.
 */
package ru.telvolin.search.presentation.di.app

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dagger.internal.Factory
import ru.telvolin.search.presentation.utils.AnalyticsUtil

/**
 * Утилита для отправки данных о событиях в аналитику
 */
class AppModule_ProvideAnalyticsUtilFactory(module: AppModule) : Factory<Any> {
    @JvmField val module: AppModule = module
    override fun get(): Any {
        return provideAnalyticsUtil(module)
    }

    companion object {
        /**
         * JvmStatic exposes provideAnalyticsUtil to Java as a static method of the factory class.
         */
        @JvmStatic
        fun provideAnalyticsUtil(module: AppModule): AnalyticsUtil {
            return AnalyticsUtil(Firebase.analytics)
        }
    }
}
