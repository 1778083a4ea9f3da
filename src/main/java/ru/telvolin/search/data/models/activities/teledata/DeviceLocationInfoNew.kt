/*
 * Produces one device-location result for an RxJava Observable. On subscribe it starts a GPS
 * request, or a network request if GPS is off, each on its own background looper thread, and arms
 * a 45-second timer. Whichever comes first, a location callback or the timer, calls complete; a
 * synchronized flag lets it build a DeviceLocationInfo, store the location in LocalData, remove
 * updates and emit once. While GPS runs, NMEA sentences fill the satellite count and HDOP copied
 * into GPS results, and the stop methods later quit the looper threads and drop the NMEA listener.
 */
package ru.telvolin.search.data.models.activities.teledata

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.OnNmeaMessageListener
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import ru.telvolin.search.data.repositories.userdata.local.LocalData
import ru.telvolin.search.presentation.utils.DateTimeUtil
import ru.telvolin.search.presentation.utils.PermissionsUtil

/**
 * Serves both as the Observable source and as the LocationListener it registers, so every location
 * callback lands on this instance and shares its fields.
 */
class DeviceLocationInfoNew(
    val context: Context,
    val localData: LocalData,
    private val isPowerSaveModeEnabled: Boolean
) :
    ObservableOnSubscribe<DeviceLocationInfo>, LocationListener {

    /**
     * Assigned in subscribe; complete writes to it, so complete must not run before subscribe.
     */
    lateinit var emitter: ObservableEmitter<DeviceLocationInfo>
    lateinit var locationManager: LocationManager
    /**
     * Latest fix from onLocationChanged; the timeout prefers it over a last-known lookup.
     */
    private var currentLocation: Location? = null
    /**
     * Filled by parseNmeaMessage and reset to null at each GPS start, so values from an earlier
     * run are not reported.
     */
    private var satellitesInUseCount: Int? = null
    private var hDop: Double? = null
    /**
     * Loopers of background HandlerThreads; quitting one ends its thread.
     */
    private var gpsLocationLooper: Looper? = null
    private var networkLocationLooper: Looper? = null
    private var nmeaMessageListener: OnNmeaMessageListener? = null
    /**
     * Provider started last (LOCATION_GPS or LOCATION_NETWORK); onLocationChanged passes it to
     * complete to decide whether GPS-only fields are filled.
     */
    private var locationListenerType: Int = 0
    private var locationDisposable: Disposable? = null
    private var timeoutTimer: Timer? = null
    /**
     * Guards complete so the timer and the listener cannot both emit.
     */
    private var isCompleted = false


    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: ObservableEmitter<DeviceLocationInfo>) {
        this.emitter = emitter
        this.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        isCompleted = false

        // With power-save mode or no permission, an info with posMethod 0 and no coordinates is
        // emitted at once.
        if (isPowerSaveModeEnabled || !PermissionsUtil.isLocationGranted(context)) {
            complete(null, LOCATION_NULL)
        } else {
            // GPS is preferred; if neither provider is enabled, nothing is requested and only the
            // timer can finish.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                startSearchForGpsLocation()
            else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                startSearchForNetworkLocation()
            timeoutTimer = Timer()
            // Runs on the Timer's own thread after 45000 ms; if complete already ran, it returns
            // at once but the stop calls still run.
            timeoutTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    val activeLocation = when {
                        currentLocation != null -> currentLocation
                        else -> getLastLocation()
                    }
                    // Labelled as GPS whatever provider was started, so the GPS-only fields are
                    // read from this location.
                    complete(activeLocation, LOCATION_GPS)
                    stopSearchForNetworkLocation()
                    stopSearchForGpsLocation()
                }
            }, 45000L)
        }
    }


    /**
     * Получить последний найденный и актуальный объект с координатами.
     */
    private fun getLastLocation(): Location? {
        var lastLocation: Location? = null
        if (PermissionsUtil.isLocationGranted(context)) {
            // Scans every provider's cached fix, keeping one no older than 5 minutes and no worse
            // than 100 m.
            val providers: List<String> = locationManager.allProviders

            var accuracyResult: Float = Float.MAX_VALUE
            var timeResult: Int = Int.MAX_VALUE
            for (provider in providers) {
                val location: Location? = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    val timeBetweenActualLocationAndCurrent = DateTimeUtil
                        .getDifferenceInMinutes(Date(location.time)).toInt()
                    val accuracyBetweenActualLocationAndCurrent: Float = location.accuracy
                    if (timeBetweenActualLocationAndCurrent <= LAST_KNOWN_LOCATION_ACTUAL_TIME &&
                        accuracyBetweenActualLocationAndCurrent <= DESIRED_LOCATION_ACCURACY
                    ) {
                        // Both age and accuracy must beat the kept fix. Example: A at 3 min and 20
                        // m is kept; B at 1 min and 50 m is skipped because 50 is not below 20.
                        if (timeBetweenActualLocationAndCurrent < timeResult &&
                            accuracyBetweenActualLocationAndCurrent < accuracyResult
                        ) {
                            lastLocation = location
                            accuracyResult = accuracyBetweenActualLocationAndCurrent
                            timeResult = timeBetweenActualLocationAndCurrent
                        }
                    }
                }
            }
        }
        return lastLocation
    }

    /**
     * Обработка телеграммы местоположения сформированной в соответствие с NMEA-0183.
     */
    private fun parseNmeaMessage(nmea: String?) {
        if (nmea == null || nmea.isEmpty()) return
        // Trailing empty fields are dropped, so the size checks count up to the last non-empty
        // field. In "$GPGGA" index 7 is satellites in use and index 8 is HDOP; in "$GPGSA" index
        // 16 is HDOP.
        val nmeaPart: Array<String> = nmea.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (nmeaPart[0].equals("\$GPGSA", ignoreCase = true)) {
            if (nmeaPart.size > 16) {
                val strHDop = nmeaPart[16]
                if (strHDop.isNotEmpty()) {
                    // An unparsable value becomes 0.0 instead of keeping the previous HDOP.
                    hDop = try {
                        strHDop.toDouble()
                    } catch (ex: Exception) {
                        0.0
                    }
                }
            }
        }
        if (nmeaPart[0].equals("\$GPGGA", ignoreCase = true)) {
            if (nmeaPart.size > 7) {
                val strSatellitesInUseCount = nmeaPart[7]
                if (strSatellitesInUseCount.isNotEmpty()) {
                    satellitesInUseCount = try {
                        strSatellitesInUseCount.toInt()
                    } catch (ex: java.lang.Exception) {
                        0
                    }
                }
            }
            if (nmeaPart.size > 8) {
                val strHDop = nmeaPart[8]
                if (strHDop.isNotEmpty()) {
                    hDop = try {
                        strHDop.toDouble()
                    } catch (ex: Exception) {
                        0.0
                    }
                }
            }
        }
    }

    /**
     * Удалить обработчик телеграммы с местоположением.
     *
     * @param lm LocationManager, который производил поиск координат GPS.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun removeGpsNmeaListener(lm: LocationManager?) {
        if (lm != null && nmeaMessageListener != null) {
            // Cleared after removal so a second stop call does nothing.
            lm.removeNmeaListener(nmeaMessageListener!!)
            nmeaMessageListener = null
        }
    }

    /**
     * Запуск обновления местоположения.
     *
     * @param lm LocationManager, который производит обновление координат.
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationsUpdate(lm: LocationManager?, looper: Looper?) {
        // The criteria let the location manager pick the provider; GPS itself is not named here.
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        criteria.powerRequirement = Criteria.POWER_HIGH
        criteria.isAltitudeRequired = false
        criteria.isSpeedRequired = true
        criteria.isCostAllowed = true
        criteria.isBearingRequired = false
        criteria.horizontalAccuracy = Criteria.ACCURACY_HIGH
        criteria.verticalAccuracy = Criteria.ACCURACY_HIGH
        // Asks for fixes at least 1000 ms apart with no minimum distance, delivered on the given
        // looper.
        lm!!.requestLocationUpdates(
            1000L,
            0.0f,
            criteria, this, looper
        )
    }

    /**
     * Добавить обработчик телеграммы с местоположением.
     *
     * @param lm LocationManager, который производит обновление координат.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("MissingPermission")
    private fun setGpsNmeaListener(lm: LocationManager?) {
        val listener = OnNmeaMessageListener { message: String?, timestamp: Long ->
            parseNmeaMessage(message)
        }
        // The overload without a handler is tried first; if it throws, registration is retried
        // with a handler on the main looper.
        val result = runCatching { lm!!.addNmeaListener(listener) }
        if (result.exceptionOrNull() != null) {
            // Retry with a handler on the main looper
            val retry = runCatching {
                lm!!.addNmeaListener(listener, Handler(Looper.getMainLooper()))
            }
            // On failure, or a false result, the field stays null, so removeGpsNmeaListener skips
            // removal.
            if (retry.getOrNull() != true) return
        }
        nmeaMessageListener = listener
    }

    @SuppressLint("MissingPermission")
    private fun startGpsLocationThread() {
        val thread = HandlerThread(GET_GPS_LOCATION_THREAD_NAME)
        thread.start()
        // Reading looper after start waits until the thread's looper exists, so the request below
        // gets a non-null looper.
        gpsLocationLooper = thread.looper
    }

    /**
     * Запустить поиск координат GPS.
     */
    private fun startSearchForGpsLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) return
        }
        locationListenerType = LOCATION_GPS
        // Cleared before listening so values from an earlier search are not reported.
        satellitesInUseCount = null
        hDop = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setGpsNmeaListener(locationManager)
        }
        // The thread must exist before requesting updates, because the request is bound to its
        // looper.
        startGpsLocationThread()
        requestLocationsUpdate(locationManager, gpsLocationLooper)
    }

    @SuppressLint("MissingPermission")
    private fun startSearchForNetworkLocation() {
        if (PermissionsUtil.isLocationGranted(context)) {
            locationListenerType = LOCATION_NETWORK
            val thread = HandlerThread(GET_WIFI_LOCATION_THREAD_NAME)
            thread.start()
            networkLocationLooper = thread.looper
            // One network fix only, delivered once to onLocationChanged on the network thread.
            locationManager.requestSingleUpdate(
                LocationManager.NETWORK_PROVIDER, this, networkLocationLooper
            )
        }
    }

    /**
     * Посроить структуру с координатами и другими свойствами объекта местоположения.
     *
     * @param location Объект с координатами.
     * @param locationType Тип объекта местоположения.
     */
    @Synchronized
    private fun complete(location: Location?, locationType: Int) {
        // Later calls return here, whether from the timer, the listener or a repeated callback.
        if (isCompleted) return
        isCompleted = true
        timeoutTimer?.cancel()
        val info = DeviceLocationInfo()

        // Always 0 in this class.
        info.posMethod = 0

        if (location != null) {
            info.latitude = location.latitude
            info.longitude = location.longitude
            if (location.hasAccuracy())
                info.accuracy = location.accuracy.toInt()
            else
                info.accuracy = null

            // Set only when coordinates exist.
            info.setCoordSystem(1)
            if (locationType == LOCATION_GPS) {
                if (location.hasBearing())
                    info.setDirection(location.bearing.toDouble())
                else
                    info.setDirection(null)
                if (location.hasAltitude())
                    info.setAltitude(location.altitude)
                else
                    info.setAltitude(null)
                if (location.hasSpeed())
                    // Metres per second times 3.6 gives km/h, e.g. 10 m/s becomes 36.0.
                    info.setSpeed((location.speed * SPEED_METERS_TO_KM_FACTOR).toDouble())
                else
                    info.setSpeed(null)

                info.setGnssSateliteCount(satellitesInUseCount)
                info.setGnssHDOP(hDop)
            } else {
                info.setDirection(null)
                info.setAltitude(null)
                info.setSpeed(null)
                info.setGnssSateliteCount(null)
                info.setGnssHDOP(null)
            }
            // Only a non-null location is stored.
            localData.setLocationCollect(location)
        }
        // Updates are removed before emitting so no further fix reaches this listener.
        locationManager.removeUpdates(this)
        emitter.onNext(info)
        emitter.onComplete()
    }

    override fun onLocationChanged(location: Location?) {
        locationDisposable?.dispose()
        locationDisposable = null

        if (location != null) {
            currentLocation = location
            complete(location, locationListenerType)
        } else
            complete(getLastLocation(), LOCATION_GPS)
        // Both stops run after complete so the background threads end whichever provider was used.
        stopSearchForNetworkLocation()
        stopSearchForGpsLocation()
    }

    /**
     * Status and provider on/off events do not affect the result.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onProviderDisabled(provider: String?) {}

    /**
     * Synchronized because both the timer thread and a looper thread may call it.
     */
    @Synchronized
    private fun stopSearchForNetworkLocation() {
        if (networkLocationLooper != null) {
            networkLocationLooper!!.quit()
            networkLocationLooper = null
        }
    }

    /**
     * Called only from the synchronized stopSearchForGpsLocation.
     */
    private fun stopGpsLocationThread() {
        if (gpsLocationLooper != null) {
            gpsLocationLooper!!.quit()
            gpsLocationLooper = null
        }
    }

    @Synchronized
    private fun stopSearchForGpsLocation() {
        stopGpsLocationThread()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            removeGpsNmeaListener(locationManager)
        }
    }

    companion object {
        /**
         * Location type codes; LOCATION_GPS also enables the GPS-only fields in complete.
         */
        private const val LOCATION_GPS = 2
        private const val LOCATION_NETWORK = 1
        private const val LOCATION_NULL = 0

        private const val GET_GPS_LOCATION_THREAD_NAME = "get_gps_location_thread"
        private const val GET_WIFI_LOCATION_THREAD_NAME = "get_wifi_location_thread"
        private const val DISTANCE_CRITERIA = 49
        /**
         * Maximum age in minutes for a cached fix in getLastLocation.
         */
        private const val LAST_KNOWN_LOCATION_ACTUAL_TIME = 5
        /**
         * Maximum accuracy radius in metres for a cached fix.
         */
        private const val DESIRED_LOCATION_ACCURACY = 100
        private const val LOCATION_RESET_TIME_INTERVAL = 5
        /**
         * Factor from metres per second to kilometres per hour.
         */
        private const val SPEED_METERS_TO_KM_FACTOR = 3.6f
    }
}
