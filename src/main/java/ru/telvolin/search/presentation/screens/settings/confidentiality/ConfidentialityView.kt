/*
 * Adds nothing to BasicView, so the screen uses only the methods it inherits.
 */
package ru.telvolin.search.presentation.screens.settings.confidentiality

import ru.telvolin.search.presentation.screens.core.BasicView

interface ConfidentialityView : BasicView {
}
