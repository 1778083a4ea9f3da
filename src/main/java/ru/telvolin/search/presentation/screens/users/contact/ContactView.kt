package ru.telvolin.search.presentation.screens.users.contact

import android.graphics.Bitmap
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.telvolin.search.presentation.screens.core.BasicView

/**
 * Представление контакта.
 */
interface ContactView : BasicView {
    /**
     * Нужно показать номер телефона и имя.
     *
     * @param phone номер телефона.
     * @param name имя.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showData(phone: String, name: String?, isChild: Boolean, showParentControlOptions: Boolean)

    /**
     * Нужно отобразить аватар.
     *
     * @param avatar аватар.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setAvatar(avatar: Bitmap?)

    /**
     * Нужно отобразить диалог с доступными опциями выбора аватара.
     *
     * @param withDelete возможность удалить сохранённый аватар.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showAvatarDialog(withDelete: Boolean)

    /**
     * Вывод сообщения об отмене создания контакта.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showCancelDialog()

    /**
     * Нужно вывести сообщение о том, что сохранить контакт не удалось, так как превышен лимит контактов линии.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showContactLimitDialog()

    /**
     * Нужно вывести сообщение о том, что сохранить контакт не удалось, так как превышен абсолютный лимит контактов приложения.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showContactAbsoluteLimitDialog()

    /**
     * Нужно вывести сообщение о том, что подключение услуги не завершено.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showAwaitSubscriptionActivatingDialog()

    /**
     * Нужно вывести сообщение об ошибке, связанной с существующим номером.
     *
     * @param msisdn ошибочный номер телефона.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showUserExistErrorDialog(msisdn: String)
}
