/*
 * Shows one FAQ article: the node argument gives the screen title and an optional HTML body, which
 * is rendered into the layout's text view once the view exists.
 */
package ru.telvolin.search.presentation.screens.support.faq

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ru.telvolin.search.R
import ru.telvolin.search.presentation.extensions.bindView
import ru.telvolin.search.presentation.extensions.fragmentArgument
import ru.telvolin.search.presentation.screens.core.BaseFragment

class FaqTextArticleFragment : BaseFragment() {

    /**
     * Read in onViewCreated, so it must be set before the view is created.
     */
    var node by fragmentArgument<FaqNode>()

    val textView by bindView<TextView>(R.id.text)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_faq_text_article, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(node.title)
        // With null text only the title is set; the text view keeps its layout content.
        node.text?.let {
            // From API 24, compact mode separates block elements with single line breaks; older
            // versions use the one-argument form.
            textView.text = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
