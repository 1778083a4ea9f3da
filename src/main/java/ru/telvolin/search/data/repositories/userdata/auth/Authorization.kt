/*
 * Handles the device's sign-in, registration and sign-out against the remote registration API and
 * keeps the results in LocalData. getAccessToken exchanges a login and password for a token, and
 * registration or registrationSync sends a device and Firebase-token body built by
 * generateRegistrationBody, saving the returned id as appId. logout undoes this: it deletes the
 * appId on the server when one exists, then wipes Room, stops monitoring, clears preferences,
 * analytics, contacts and every repository, and finally empties the ActiveAndroid tables. All of
 * logout's steps run only once the previous ones have completed.
 */
package ru.telvolin.search.data.repositories.userdata.auth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.JsonObject

import dagger.Lazy

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.rx2.rxCompletable

import org.greenrobot.eventbus.EventBus

import ru.telvolin.search.data.network.MtsRegisteredClient
import ru.telvolin.search.data.network.MtsUnregisteredClient
import ru.telvolin.search.data.models.activities.identifier.Identifier
import ru.telvolin.search.data.models.activities.teledata.Teledata
import ru.telvolin.search.data.repositories.billingservices.BillingServices
import ru.telvolin.search.data.repositories.calldetails.CallDetails
import ru.telvolin.search.data.repositories.contactinfo.ContactsInfo
import ru.telvolin.search.data.repositories.dependantpersons.DependantPersons
import ru.telvolin.search.data.repositories.geos.Geos
import ru.telvolin.search.data.repositories.notifiactions.Notifications
import ru.telvolin.search.data.repositories.paths.Paths
import ru.telvolin.search.data.repositories.pois.Addresses
import ru.telvolin.search.data.repositories.pois.Geozones
import ru.telvolin.search.data.repositories.pois.Metros
import ru.telvolin.search.data.repositories.rules.Rules
import ru.telvolin.search.data.repositories.sponsorpersons.SponsorPersons
import ru.telvolin.search.data.repositories.states.States
import ru.telvolin.search.data.repositories.subscriptions.Subscriptions
import ru.telvolin.search.data.repositories.useractivities.UserActivities
import ru.telvolin.search.data.repositories.useractivities.UserActivitiesRepo
import ru.telvolin.search.data.repositories.userdata.global.GlobalData
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.data.repositories.watchers.Watchers
import ru.telvolin.search.data.room.RoomDb
import ru.telvolin.search.presentation.application.ActiveAndroidConfiguration
import ru.telvolin.search.presentation.screens.common_components.analytics.Analytics
import ru.telvolin.search.presentation.services.MonitoringWorker
import ru.telvolin.search.presentation.utils.ExceptionUtil
import ru.telvolin.search.util.time.TimeSource

import com.activeandroid.Model
import com.activeandroid.query.Delete

import timber.log.Timber

/**
 * Most repositories arrive as dagger Lazy, so each one is created only when logout first calls
 * get() on it.
 */
class Authorization(
    private val mLocalData: LocalData,
    private val mMtsRegisteredClient: MtsRegisteredClient,
    private val mMtsUnregisteredClient: MtsUnregisteredClient,
    private val timeSource: TimeSource,
    private val userActivitiesRepo: UserActivitiesRepo,
    private val analytics: Analytics,
    private val mGlobalData: dagger.Lazy<GlobalData>,
    private val mUsers: Lazy<ContactsInfo>,
    private val mGeozones: Lazy<Geozones>,
    private val mAddresses: Lazy<Addresses>,
    private val mMetros: Lazy<Metros>,
    private val mRules: Lazy<Rules>,
    private val mPaths: Lazy<Paths>,
    private val mNotifications: Lazy<Notifications>,
    private val mBillingServices: Lazy<BillingServices>,
    private val mDependantPersons: Lazy<DependantPersons>,
    private val mSponsorPersons: Lazy<SponsorPersons>,
    private val mWatchers: Lazy<Watchers>,
    private val mGeos: Lazy<Geos>,
    private val mCallDetails: dagger.Lazy<CallDetails>,
    private val mSubscriptions: dagger.Lazy<Subscriptions>,
    private val mStates: dagger.Lazy<States>,
    private val roomDb: RoomDb,
    private val context: Context
) {

  /**
   * Any response without "accessToken" becomes a NoneObject error, so no token or auth time is
   * stored in that case.
   */
  fun getAccessToken(login: String, password: String): Observable<String> =
      mMtsUnregisteredClient
          .registrationApi
          .getLoginWebSSO(login, password)
          .map { jsonObject ->
            jsonObject.get("accessToken")?.asString
                ?: throw ExceptionUtil.build(ExceptionUtil.NoneObject::class.java, "accessToken")
          }.map { accessToken ->
            mLocalData.lastSuccessfulAuthTime = timeSource.invoke(TimeUnit.MILLISECONDS)
            // The last expression of the lambda is what gets emitted, so subscribers receive the
            // same token that was just saved.
            mLocalData.token = accessToken; accessToken
          }

  //Удаляем appid с сервера, данные из БД, SharedPrefs и стираем данные с телефона
  @SuppressLint("CheckResult")
  fun logout(): Completable {
    //Если у нас есть appid, то удаляем связанные с ним данные на сервере
    val logoutSource: Observable<*> = mLocalData.appId?.let { appId ->
      mMtsRegisteredClient
          .registrationApi
          .deleteApplications(appId)
          .doOnNext { response ->
            //Очищаем id устройства в telematics
            mLocalData.appId = null

            //HTTP-ошибки только логируем
            if (!response.isSuccessful) {
              // Clearing appId above happens even when the server rejects the delete, so a failed
              // deletion is not retried on the next logout.
              Timber.e(
                  ExceptionUtil.build(ExceptionUtil.BadResponse::class.java, response),
                  "Failed to delete appld=$appId"
              )
            }
          }

      //Если appid отсутствует
    } ?: Observable.just(true)

    // An error from deleteApplications reaches the subscriber as the Completable's error, and none
    // of the cleanup steps below run in that case.
    return logoutSource
        //Удаляем данные из БД
        .map {
          // This runs once for each element the source emits; with no appId that is exactly once,
          // for the single true value.
          roomDb.clearAllTables()
        }
        //Переходим в IO-поток
        .ignoreElements()
        .subscribeOn(Schedulers.io())
        //Выключаем сервис
        .doOnComplete {
          // Both the alarm and the work are cancelled so monitoring cannot restart after the
          // user's data is gone.
          MonitoringWorker.cancelMonitoringAlarm(context)
          MonitoringWorker.cancelMonitoringWork(context)
        }
        //Очищаем SharedPrefs
        .doOnComplete {
          mLocalData.clear()
          mGlobalData.get().clear()
          // The message is posted only after LocalData and GlobalData are cleared, so listeners
          // that reload states read the emptied values.
          EventBus.getDefault().post(GlobalData.StatesUpdatedMessage())
        }
        //Очищаем FBMS токен
        .doOnComplete {
          try {
            // Only IOException is caught here, so the remaining steps still run after a failed
            // Firebase call; any other exception ends the Completable with an error.
            FirebaseInstanceId.getInstance().deleteInstanceId()
          } catch (exception: IOException) {
            Timber.e(exception)
          }
          //Сбрасываем состояние Analytics
          analytics.resetAnalytics()
        }
        //Очищаем контакты
        .andThen(
            rxCompletable {
              // clearContacts runs inside a coroutine, and the doOnComplete steps after andThen
              // start only after it finishes.
              mUsers.get().clearContacts()
            }
        )

        //Очищаем все прочие SharedPrefs и синхронный doOnComplete
        .doOnComplete {
          mStates.get().clear()
          mWatchers.get().clear()
          mGeozones.get().clear()
          mAddresses.get().clear()
          mMetros.get().clear()
          mRules.get().clear()
          mNotifications.get().clear()
          // Paths exposes clearPaths rather than clear; every other repository here is reset
          // through clear.
          mPaths.get().clearPaths()
          mCallDetails.get().clear()
          mBillingServices.get().clear()
          mDependantPersons.get().clear()
          mSponsorPersons.get().clear()
          mSubscriptions.get().clear()
          mGeos.get().clear()
          userActivitiesRepo.clear()

        }
        //Очищаем историю
        .doOnComplete {
          // The UserActivities object is loaded with every Teledata and Identifier row, so
          // deleteCascade removes all stored history, not one activity.
          with(UserActivities()) {
            teledata = Teledata.selectAll()
            identifiers = Identifier.selectAll()
            deleteCascade()
          }
        }

        //Очищаем записи в остальных таблицах ActiveAndroid
        .doOnComplete {
          ActiveAndroidConfiguration.MODEL_CLASSES.forEach { clazz ->
            try {
              // Each model class is deleted on its own, and the catch below logs a failure without
              // stopping deletion of the remaining classes.
              Delete().from(clazz).execute<Model>()
            } catch (e: Throwable) {
              Timber.e(e, "Failed to delete the data of ${clazz.simpleName} (${clazz.name})")
            }
          }
        }
  }

  /**
   * Emits only true. A response without "id" ends the stream with a NoneObject error instead of
   * emitting false.
   */
  @SuppressLint("CheckResult")
  fun registration(fireBaseToken: String): Observable<Boolean> {
    return mMtsRegisteredClient
        .registrationApi
        .postApplicationsActionsRegistration(
            generateRegistrationBody(fireBaseToken)
        ).map { jsonResponse ->
          when {
            // The server's "id" is saved as appId, which logout later uses to delete the
            // registration.
            jsonResponse.has("id") -> {
              mLocalData.appId = jsonResponse["id"].asString

              //Сбрасываем признак необходимости отправки firebase token
              mLocalData.isFirebaseTokenChanged = false; true
            }
            else -> throw ExceptionUtil.build(ExceptionUtil.NoneObject::class.java, "deviceId")
          }
        }
  }

  /**
   * Синхронно зарегистрировать девайс в телематике через API
   *
   * SIC! Этот метод нельзя вызывать из главного потока, т.к. запрос выполняется синхронно.
   *
   * @param fireBaseToken токен для регистрации устройства в телематике
   */
  @Throws(Exception::class)
  fun registrationSync(fireBaseToken: String) {
    //Выполняем запрос
    val response = mMtsRegisteredClient
        .registrationApi
        .postApplicationsActionsRegistrationSync(generateRegistrationBody(fireBaseToken))
        .execute()

    // The checks run in order, so each later branch may assume the earlier values are non-null,
    // and the !! calls below cannot fail.
    when {
      response == null ->
        //Кидаем исключение, если нет Response
        throw ExceptionUtil.build(ExceptionUtil.EmptyResponse::class.java)

      response.body() == null ->
        //Или, если нет ответа
        throw ExceptionUtil.build(ExceptionUtil.BadResponse::class.java, response)

      // A body that is present but lacks "id" is reported as a missing deviceId, matching the
      // asynchronous registration.
      !response.body()!!.has("id") ->
        //Если нет поля id, то кидаем соответствующее исключение
        throw ExceptionUtil.build(ExceptionUtil.NoneObject::class.java, "deviceId")

      else -> {
        //Сохраняем новый appId
        mLocalData.appId = response.body()!!["id"].asString

        //Сбрасываем признак необходимости отправки firebase token
        mLocalData.isFirebaseTokenChanged = false
      }
    }
  }

  /**
   * ANDROID_ID is read directly from the device, which is why the HardwareIds lint warning is
   * suppressed.
   */
  @SuppressLint("HardwareIds")
  private fun generateRegistrationBody(firebaseToken: String): JsonObject {
    // Builds {"device": {osName, model, vendorDeviceId}, "application": {appId, appCode}} from the
    // token and the device.
    return JsonObject().apply {
      add("device", JsonObject().apply {
        addProperty("osName", "ANDROID")
        addProperty("model", Build.MODEL)
        addProperty(
            "vendorDeviceId",
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        )
      })

      add("application", JsonObject().apply {
        // The Firebase token is sent under the "appId" key; it is not the appId that LocalData
        // stores, which comes back from the server as "id".
        addProperty("appId", firebaseToken)
        addProperty("appCode", "MTS_POISK")
      })
    }
  }

}
