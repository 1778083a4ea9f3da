package ru.telvolin.search.presentation.screens.settings.profile.profileedit

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * Вью редактирования профиля.
 */
interface ProfileEditView : BasicView {

    /**
     * Вызов диалога смены аватара.
     *
     * @param hideDeleteOption необходимость скрытия опции удаления аватара.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAvatarDialog(hideDeleteOption: Boolean)

    /**
     * Вызов диалога ошибки сохранения данных профиля.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showProfileEditErrorDialog()

    /**
     * Просмотр ошибки обновления информации о контакте.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUpdateContactErrorDialog()

    /**
     * Вызов диалога отмены редактирования.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCancelDialog()

    /**
     * Вызов диалога ошибки записи данных о подключении.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUpdateDataErrorDialog()

    /**
     * Вызов диалога ошибки записи глобальных данных о подключении.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUpdateGlobalDataErrorDialog()

    /**
     * Вызов диалога с сообщением об отсутсвии изменений в данных.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun notifyNothingIsChanged()

    /**
     * Вызов диалога, информирующего об отсутствии имени на момент изменения.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEmptyNameDialog()

    /**
     * Вызов диалога, информирующего о превышении лимита на количество символов в имени.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMaxNameLengthExceededDialog()

    /**
     * Вызов диалога с сообщением об отключении.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDisconnectErrorDialog()

    /**
     * Вызов диалога с сообщением об ошибке запроса.
     *
     * @param message сообщение об ошибке.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showResponseMessageErrorDialog(message: String)

    /**
     * Включение видимости аватара.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAvatarVisible()

    /**
     * Скрытие клавиатуры.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    /**
     * Биндинг данных профиля.
     *
     * @param avatar ссылка на аватар.
     * @param ownerName имя владельца.
     * @param ownerMsisdn номер телефона владельца.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun bindPerson(avatar: String?, ownerName: String?, ownerMsisdn: String?)
}
