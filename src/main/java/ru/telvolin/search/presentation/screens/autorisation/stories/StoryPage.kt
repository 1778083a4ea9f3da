package ru.telvolin.search.presentation.screens.autorisation.stories

import androidx.annotation.DrawableRes

/**
 * Разметка одной страницы строй историй
 *
 * @property header заголовок на странице
 * @property text текст на странице
 * @property imageResId идентификатор ресурса с картинкой в разметке
 * @property duration продолжительность показа отдельной страницы
 */
data class StoryPage(
    val header: String,
    val text: String,
    @DrawableRes val imageResId: Int,
    val duration: Long
) {

    constructor() : this("", "", 0, 0)
}
