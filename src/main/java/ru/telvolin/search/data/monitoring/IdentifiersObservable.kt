package ru.telvolin.search.data.monitoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import ru.telvolin.search.data.models.activities.identifier.Identifier

/**Источник идентификаторов активных SIM-карт устройства*/
class IdentifiersObservable(val mContext: Context) : ObservableOnSubscribe<MutableList<Identifier?>> {
    val mTelephonyManager: TelephonyManager

    init {
        mTelephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<MutableList<Identifier?>>) {
        val identifiers: MutableList<Identifier?>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            identifiers = mutableListOf()
        } else if (mTelephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
            identifiers = mutableListOf()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val manager = SubscriptionManager.from(mContext)
                val activeCount = manager.activeSubscriptionInfoCount
                val activeInfos: List<SubscriptionInfo?>? = manager.activeSubscriptionInfoList
                if (activeInfos != null && activeCount > 0 && activeInfos.size > 0) {
                    for (info in activeInfos) {
                        if (info != null) {
                            val id = Identifier()
                            if (info.mcc in 0..999) {
                                id.setMcc(info.mcc)
                            } else {
                                id.setMcc(null)
                            }
                            if (info.mnc in 0..999) {
                                id.setMnc(info.mnc)
                            } else {
                                id.setMnc(null)
                            }
                            id.setOperatorName(info.displayName.toString())
                            id.setMsisdn(info.number)
                            info.subscriptionId
                            id.setImsi("")
                            id.setIccid(info.iccId)
                            id.setVendorDeviceId(Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID))
                            identifiers.add(id)
                        }
                    }
                }
            } else {
                val id = Identifier()
                var mCC = 0
                var mNC = 0
                val operator = mTelephonyManager.networkOperator
                if (operator != null && !operator.isEmpty()) {
                    try {
                        mCC = operator.substring(0, 3).toInt()
                        mNC = operator.substring(3).toInt()
                    } catch (e: Exception) {
                    }
                }
                if (mCC in 0..999) {
                    id.setMcc(mCC)
                } else {
                    id.setMcc(null)
                }
                if (mNC in 0..999) {
                    id.setMnc(mNC)
                } else {
                    id.setMnc(null)
                }
                id.setOperatorName(mTelephonyManager.networkOperatorName ?: "")
                id.setMsisdn(mTelephonyManager.line1Number ?: "")
                id.setVendorDeviceId(Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID))
                identifiers.add(id)
            }
        } else {
            identifiers = mutableListOf()
        }
        e.onNext(identifiers)
        e.onComplete()
    }
}
