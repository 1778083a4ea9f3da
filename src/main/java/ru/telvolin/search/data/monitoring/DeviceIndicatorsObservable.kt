package ru.telvolin.search.data.monitoring

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.BatteryManager
import android.os.PowerManager
import android.provider.Settings

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import ru.telvolin.search.data.models.activities.teledata.DeviceIndicators
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**Источник показателей устройства: батарея, экран, звук, режим полёта, будильник*/
class DeviceIndicatorsObservable(
    val mContext: Context,
    val mLocalData: LocalData,
    val mWithSound: Boolean
) : ObservableOnSubscribe<DeviceIndicators> {

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<DeviceIndicators>) {
        val indicators = DeviceIndicators()
        val battery = mContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        if (battery != null) {
            val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level >= 0 && scale > 0) indicators.setBattery(level * 100 / scale)
            val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            indicators.setCharge(status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
        }
        val power = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (power != null) indicators.setScreen(power.isInteractive)
        if (mWithSound) {
            val audio = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audio != null) {
                indicators.setVolume(audio.getStreamVolume(AudioManager.STREAM_RING))
                indicators.setMute(audio.ringerMode != AudioManager.RINGER_MODE_NORMAL)
            }
        }
        indicators.setAirplane(Settings.Global.getInt(mContext.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0)
        val alarm = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        indicators.setAlarm(alarm?.nextAlarmClock != null)
        mLocalData.saveDeviceIndicatorsCollectTime()
        e.onNext(indicators)
        e.onComplete()
    }
}
