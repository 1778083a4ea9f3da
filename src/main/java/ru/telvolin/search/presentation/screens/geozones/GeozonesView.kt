/*
 * Adds nothing to BasicView; GeozonesView$$State implements its calls for the presenter.
 */
package ru.telvolin.search.presentation.screens.geozones

import ru.telvolin.search.presentation.screens.core.BasicView

interface GeozonesView : BasicView
