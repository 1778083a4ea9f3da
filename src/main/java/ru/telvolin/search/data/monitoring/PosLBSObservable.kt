package ru.telvolin.search.data.monitoring

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager

import androidx.core.content.ContextCompat

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import ru.telvolin.search.data.models.activities.teledata.PosLBS
import ru.telvolin.search.data.repositories.userdata.local.LocalData

/**Источник видимых базовых станций сотовой сети*/
class PosLBSObservable(val mContext: Context, val mLocalData: LocalData) : ObservableOnSubscribe<List<PosLBS>> {

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<List<PosLBS>>) {
        val cells = mutableListOf<PosLBS>()
        val telephony = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (telephony != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            for (info in telephony.allCellInfo.orEmpty()) {
                val cell = PosLBS()
                when (info) {
                    is CellInfoGsm -> {
                        cell.setNetworkType(TelephonyManager.NETWORK_TYPE_GSM)
                        cell.setMcc(info.cellIdentity.mcc)
                        cell.setMnc(info.cellIdentity.mnc.toString())
                        cell.setLac(info.cellIdentity.lac)
                        cell.setCellId(info.cellIdentity.cid)
                        cell.setSignal(info.cellSignalStrength.dbm.toDouble())
                    }
                    is CellInfoWcdma -> {
                        cell.setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS)
                        cell.setMcc(info.cellIdentity.mcc)
                        cell.setMnc(info.cellIdentity.mnc.toString())
                        cell.setLac(info.cellIdentity.lac)
                        cell.setCellId(info.cellIdentity.cid)
                        cell.setSignal(info.cellSignalStrength.dbm.toDouble())
                    }
                    is CellInfoLte -> {
                        cell.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
                        cell.setMcc(info.cellIdentity.mcc)
                        cell.setMnc(info.cellIdentity.mnc.toString())
                        cell.setLac(info.cellIdentity.tac)
                        cell.setCellId(info.cellIdentity.ci)
                        cell.setSignal(info.cellSignalStrength.dbm.toDouble())
                        cell.setTa(info.cellSignalStrength.timingAdvance)
                    }
                    else -> continue
                }
                cells.add(cell)
            }
        }
        mLocalData.savePosLBSCollectTime()
        e.onNext(cells)
        e.onComplete()
    }
}
