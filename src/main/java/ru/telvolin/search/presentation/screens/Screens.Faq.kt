package ru.telvolin.search.presentation.screens

import androidx.fragment.app.Fragment

import ru.telvolin.search.presentation.screens.support.faq.FaqBrowserFragment

data class Faq constructor(
    val article: ARTICLE = ARTICLE.DEFAULT
) : SupportAppScreen() {

    enum class ARTICLE {
        DEFAULT,
        DEVICES_BASE,
        DEVICES_ACCURACY,
        FAMILY_ACCESS,
        POWER_SAVING
    }

    override fun getFragment(): Fragment {
        val articleUrl = when (article) {
            ARTICLE.DEFAULT -> ""
            ARTICLE.DEVICES_BASE -> "/ustroystva_124/408"
            ARTICLE.DEVICES_ACCURACY -> "/ustroystva_124/410"
            ARTICLE.FAMILY_ACCESS -> "/semeynyy_dostup_124/383"
            ARTICLE.POWER_SAVING -> "/ekonomiya_energii_124/407"
        }

        val fragment = FaqBrowserFragment()
        fragment.path = articleUrl
        fragment.baseUrl = "https://support.search-app.example/search_app"
        return fragment
    }
}
