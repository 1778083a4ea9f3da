/*
 * Loads the FAQ tree from the bundled asset faq/faq.json and parses it into the root FaqNode.
 */
package ru.telvolin.search.presentation.di.app

import android.content.Context
import com.google.gson.Gson
import dagger.internal.Factory
import javax.inject.Provider
import ru.telvolin.search.data.room.dao.ConfigDao
import ru.telvolin.search.presentation.screens.support.faq.FaqNode

/**
 * Корневой пункт FAQ
 */
class AppDataModule_ProvideRootFaqNodeFactory(module: AppDataModule, contextProvider: Provider<Context>) :
    Factory<Any> {
    @JvmField val module: AppDataModule = module
    @JvmField val contextProvider: Provider<Context> = contextProvider
    override fun get(): Any {
        val context: Context = contextProvider.get()
        val resources = context.resources
        // Reads the whole asset as text through the helper reached via ConfigDao.DefaultImpls,
        // passing the Context's resources.
        val json = ConfigDao.DefaultImpls.loadAssetTextAsString(resources, "faq/faq.json")
        // A plain Gson is used here, so Expose filtering and custom adapters do not apply. JSON
        // keys must match FaqNode's fields, and the file is re-read on every get().
        val faqNode: FaqNode = Gson().fromJson(json, FaqNode::class.java)
        return faqNode
    }
}
