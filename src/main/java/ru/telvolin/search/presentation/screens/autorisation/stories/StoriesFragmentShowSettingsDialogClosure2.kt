package ru.telvolin.search.presentation.screens.autorisation.stories

import ru.telvolin.search.presentation.utils.BackgroundUtils

/**
 * Сообщает фрагменту о показе диалога настроек
 *
 * @property fragment фрагмент, которому передается информация о показе диалога
 * @property type тип диалога настроек
 */
class StoriesFragmentShowSettingsDialogClosure2(
    private val fragment: StoriesFragment,
    private val type: BackgroundUtils.DeviceSettingsType
) :
    () -> Unit {

    override fun invoke() {
        fragment.activity?.let {
            val app = it.applicationContext
            fragment.handleSettingsDialogShown(app, type)
        }
    }
}
