/*
 * Callbacks for FAQ screen taps: a header tap passes its node.
 */
package ru.telvolin.search.presentation.screens.support.faq

interface OnFaqHeadersClickListener {
    fun onSendMessageClick()
    fun onHeaderClick(faqNode: FaqNode)
}
