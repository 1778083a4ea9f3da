package ru.telvolin.search.presentation.screens.settings.general.notificationtime

import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.presentation.screens.core.BasePresenter

class NotificationTimePresenter(val globalData: GlobalData) :
    BasePresenter<NotificationTimeView>()
