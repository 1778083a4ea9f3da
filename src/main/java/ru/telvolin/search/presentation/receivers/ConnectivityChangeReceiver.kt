package ru.telvolin.search.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import org.greenrobot.eventbus.EventBus

import ru.telvolin.search.presentation.screens.OnConnectionChangedEvent

/**
 * Сообщает об изменении состояния сети
 */
class ConnectivityChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault().post(OnConnectionChangedEvent())
    }
}
