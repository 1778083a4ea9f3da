/*
 * Adapts LocationManager updates to an RxJava Observable. As the subscribe callback it registers a
 * listener that forwards each fix to the emitter, and as the Disposable it unregisters that
 * listener. subscribe must run first so that mLocationListener exists; it then installs this
 * object as the emitter's disposable, so disposing the subscription calls dispose. The update
 * interval and distance come from the supplied LocationRequest.
 */
package ru.telvolin.search.presentation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationRequest;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxLocationUtil implements ObservableOnSubscribe<Location>, Disposable {

    public final LocationManager mLocationManager;
    /**
     * Set by subscribe and read by dispose; it is null until the first subscription.
     */
    public LocationChangedListener mLocationListener = null;
    public final LocationRequest mLocationRequest;
    public boolean mDisposed = false;

    public RxLocationUtil(@NonNull final Context context, @NonNull final LocationRequest locationRequest) {
        mLocationRequest = locationRequest;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void dispose() {
        try {
            if (mLocationListener != null) {
                mLocationManager.removeUpdates(mLocationListener);
            }
            // Becomes true only if removing the updates did not throw.
            mDisposed = true;
        } catch (Exception e) {
            // nothing to do
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void subscribe(final ObservableEmitter<Location> emitter) throws Exception {
        // getSystemService can return null; that case is reported to the emitter as an error, and
        // no updates are requested.
        if (mLocationManager == null) {
            if (!emitter.isDisposed()) {
                emitter.onError(new NullPointerException("Location manager is null"));
            }

            return;
        }

        mLocationListener = new LocationChangedListener(emitter::onNext);
        Criteria criteria = new Criteria();
        criteria.setSpeedAccuracy(Criteria.ACCURACY_HIGH);

        // The two request values are passed as the minimum time and the minimum distance between
        // updates; callbacks are delivered on the main thread.
        mLocationManager.requestLocationUpdates(
                mLocationRequest.getInterval(),
                mLocationRequest.getSmallestDisplacement(),
                criteria,
                mLocationListener,
                Looper.getMainLooper());

        // Emits a cached GPS fix at once, if one exists, so a value may arrive before the first
        // update.
        final Location lastKnowLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnowLocation != null && !emitter.isDisposed()) {
            emitter.onNext(lastKnowLocation);
        }

        // Registered last, so dispose is tied to this subscription only after updates have been
        // requested.
        emitter.setDisposable(this);
    }

    public static class LocationChangedListener implements LocationListener {

        public final Consumer<Location> mConsumer;

        public LocationChangedListener(final Consumer<Location> consumer) {
            mConsumer = consumer;
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Any exception thrown by the consumer is swallowed, so this LocationManager callback
            // never throws.
            try {
                mConsumer.accept(location);
            } catch (Exception e) {
                // nothing to do
            }
        }

        @Override
        public void onStatusChanged(final String provider, final int status, final Bundle extras) {
            // nothing to do
        }

        @Override
        public void onProviderEnabled(final String provider) {
            // nothing to do
        }

        @Override
        public void onProviderDisabled(final String provider) {
            // nothing to do
        }
    }
}
