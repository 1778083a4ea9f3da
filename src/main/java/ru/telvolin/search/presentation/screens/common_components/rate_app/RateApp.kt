package ru.telvolin.search.presentation.screens.common_components.rate_app

/**
 * Компонент для наблюдения за состоянием приложения и показа виджетов с предложением оценить приложение.
 *
 * Во время регистрации компонента клиент передаёт состояние компонента, см. [RateAppState].
 */
interface RateApp {
    /**
     * Регистрирует компонент, получив от клиента его состояние.
     */
    public fun register(
        /** Коллбэк вернёт актуальное состояние [RateAppState]. */
        state: () -> RateAppState,
    )

    /**
     * Обновляет текущий момент [today] и состояние карточки контакта.
     * Возвращает этот же компонент, чтобы продолжить цепочку вызовов.
     */
    public fun refreshStateForCurrentContactCard(
        /** Момент, относительно которого отсчитываются интервалы в проверках. */
        today: Long,
        state: RateAppContactCardState,
    ): RateApp

    /** Передаёт текущее состояние компонента в коллбэк. */
    public fun commit(
        /** Коллбэк получит текущее состояние компонента RateApp. */
        onCommit: (RateAppState) -> Unit,
    )

    /**
     * Возвращает true, если следует показывать виджет оценки приложения на карточке контакта,
     *  и false в остальных случаях. Виджет показывается, если:
     * - приложение ещё не оценено;
     * - виджет ещё не показывался или с его прошлого показа прошло не меньше "minDaysSinceWidgetPreviousTimeShown" дней;
     * - количество контактов без владельца не меньше "minUsersExceptOwner";
     * - с активации подписки прошло не меньше "minDaysSinceSubscriptionActivated" дней;
     * - радиус местоположения контакта не больше "radiusContactLocationIsValid";
     * - с обновления местоположения прошло не больше "minutesContactLocationIsValid" минут.
     */
    public fun shouldShowContactCardWidget(): Boolean

    /**
     * Устанавливает количество показанных уведомлений.
     * Возвращает этот же компонент, чтобы продолжить цепочку вызовов.
     */
    public fun setShownNotificationsCounter(
        counter: Int,
    ): RateApp

    /**
     * Возвращает true, если следует показывать виджет оценки приложения для уведомлений,
     *  и false в остальных случаях. Виджет показывается, если:
     * - приложение ещё не оценено;
     * - виджет ещё не показывался или с его прошлого показа прошло не меньше "minDaysSinceWidgetPreviousTimeShown" дней;
     * - количество показанных уведомлений не меньше "minDailyNotificationsCount";
     * - с изменения настроек уведомлений прошло не меньше "minDaysSinceNotificationSettingsChanged" дней.
     */
    public fun shouldShowNotificationsWidget(): Boolean

    /**
     * Выставить признак для текущего состояния компонента, что виджет был показан.
     * Возвращает этот же компонент, чтобы продолжить цепочку вызовов.
     */
    public fun setWidgetShown(): RateApp

    /**
     * Выставить признак для текущего состояния компонента, что приложение оценено.
     * Возвращает этот же компонент, чтобы продолжить цепочку вызовов.
     */
    public fun setAppRated(): RateApp

    /**
     * Запомнить момент показа виджета.
     * Возвращает этот же компонент, чтобы продолжить цепочку вызовов.
     */
    public fun setDayRateAppWidgetShown(
        /** Новое значение [RateAppState.dayRateAppWidgetShown]. */
        dayRateAppWidgetShown: Long,
    ): RateApp
}
