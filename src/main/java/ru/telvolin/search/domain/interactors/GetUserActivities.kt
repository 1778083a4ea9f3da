package ru.telvolin.search.domain.interactors

import android.content.Context
import android.util.Pair

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

import java.util.Date

import ru.telvolin.search.data.models.activities.identifier.Identifier
import ru.telvolin.search.data.models.activities.teledata.DeviceIndicators
import ru.telvolin.search.data.models.activities.teledata.DeviceLocationInfo
import ru.telvolin.search.data.models.activities.teledata.DeviceLocationInfoNew
import ru.telvolin.search.data.models.activities.teledata.Teledata
import ru.telvolin.search.data.monitoring.DeviceIndicatorsObservable
import ru.telvolin.search.data.monitoring.IdentifiersObservable
import ru.telvolin.search.data.monitoring.PosLBSObservable
import ru.telvolin.search.data.monitoring.PosWiFiObservable
import ru.telvolin.search.data.repositories.useractivities.TeledataUtils
import ru.telvolin.search.data.repositories.useractivities.UserActivities
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.DateTimeUtil

internal class GetUserActivities {
    fun getSingle(context: Context, localData: LocalData, requesterUserId: String, isPowerSaveModeEnabled: Boolean): Observable<UserActivities> {
        val identifiers: Observable<MutableList<Identifier?>> = Observable.create(IdentifiersObservable(context))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
        val locationInfo = Observable.create(DeviceLocationInfoNew(context, localData, isPowerSaveModeEnabled))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
        val indicators = Observable.create(DeviceIndicatorsObservable(context, localData, true))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
        val states: Observable<Teledata> =
                if (isPowerSaveModeEnabled) {
                    Observable.zip(locationInfo, indicators, BiFunction { dl: DeviceLocationInfo,di: DeviceIndicators ->
                        val teledata = Teledata()
                        teledata.setTimestamp(DateTimeUtil.toFormatIso8601(Date()))
                        teledata.setPosWiFi(listOf())
                        teledata.setPosLBS(listOf())
                        teledata.deviceLocationInfo = dl
                        teledata.setDeviceIndicators(di)
                        teledata
                    })
                } else {
                    val wiFi = Observable.create(PosWiFiObservable(context, localData))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                    val lBS = Observable.create(PosLBSObservable(context, localData))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                    Observable.zip(
                            wiFi,
                            lBS,
                            locationInfo,
                            indicators,
                            Function4 { pw, pl, dl: DeviceLocationInfo, di: DeviceIndicators ->
                                val teledata = Teledata()
                                teledata.setTimestamp(DateTimeUtil.toFormatIso8601(Date()))
                                teledata.setPosWiFi(pw)
                                teledata.setPosLBS(pl)
                                teledata.deviceLocationInfo = dl
                                teledata.setDeviceIndicators(di)
                                teledata
                            }
                    )
                }
        return Observable.zip(
                states
                        .filter { teledata: Teledata ->
                            isPowerSaveModeEnabled || TeledataUtils.isLocationAccurate(teledata)
                        }
                        .map { teledata: Teledata ->
                            val teledataList = Teledata.selectAll()
                            if (!teledata.isEmpty) {
                                teledata.saveCascade()
                                teledataList.add(teledata)
                            }
                            teledataList
                        },
                identifiers, BiFunction { first: List<Teledata?>, second: MutableList<Identifier?> -> Pair(first, second) })
                .map { pair: Pair<List<Teledata?>, MutableList<Identifier?>> ->
                    val temp = mutableListOf<Identifier?>()
                    // все Identifier-ы из БД
                    val list = Identifier.selectAll()
                    val bdList = mutableListOf<Identifier?>()
                    val memList = mutableListOf<Identifier?>()
                    for (next in list) {
                        if (pair.second.contains(next)) {
                            bdList.add(next)
                        }
                    }
                    for (next in pair.second) {
                        if (list.contains(next)) {
                            memList.add(next)
                            memList.last()!!.save()
                        }
                    }

                    temp.addAll(bdList)
                    temp.addAll(memList)
                    val ua = UserActivities()
                    ua.deviceApplicationId = localData.appId
                    ua.requesterUserId = requesterUserId
                    ua.setIdentifiers(temp)
                    ua.setTeledata(pair.first as MutableList<Teledata?>?)
                    ua
                }
    }


}
