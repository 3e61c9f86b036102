/*
 * Reports the device location through Android's LocationManager, using both the GPS and network
 * providers. init must run first: it keeps the callback and registers this object as a listener,
 * and onLocationChanged turns each Location into a GeoPoint for that callback. updateLocation
 * sends the last known fix through the same path. clear unregisters the listener and drops the
 * manager and callback, after which isInitialized returns false. getLastKnownLocation also works
 * without init because it fetches the system service itself.
 */
package kz.albevo.location.data

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

import kz.albevo.location.domain.UserLocationProvider
import kz.albevo.location.domain.UserLocationProviderCallback
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.location.domain.model.UserLocationProviderConfig
import kz.albevo.sdk.util.Logger

private val TAG: String = Logger.makeLogTag("DefaultUserLocationProvider")

class DefaultUserLocationProvider(private val context: Context) :
    LocationListener, UserLocationProvider {

    private var locationManager: LocationManager? = null

    private var callback: UserLocationProviderCallback? = null

    override fun init(config: UserLocationProviderConfig, callback: UserLocationProviderCallback) {

        // If the service is missing, the elvis return runs before the assignment, so no listener
        // is registered and the callback is not replaced.
        locationManager = (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?: return

        this.callback = callback

        // Each request is wrapped on its own, so an exception for one provider, such as a
        // SecurityException or an unknown provider, does not stop the other from registering;
        // failures are dropped silently.
        runCatching {
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                config.refreshTimeMillis,
                DEFAULT_MIN_DISTANCE,
                this
            )
        }

        runCatching {
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                config.refreshTimeMillis,
                DEFAULT_MIN_DISTANCE,
                this
            )
        }
    }

    // Returns false before init and after clear, because locationManager is null then.
    override fun isLocationEnabled(): Boolean =
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
            || locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true

    override fun clear() {
        // Unregisters first; if only the references were dropped, the manager would keep
        // delivering updates to this listener.
        locationManager?.removeUpdates(this)
        locationManager = null
        callback = null
    }

    @SuppressLint("MissingPermission")
    override fun updateLocation() {
        try {
            val lastKnownLocation = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)

            // The GPS fix wins, and the network provider is asked only when GPS has none. If the
            // callback is null, nothing is delivered.
            lastKnownLocation?.also { onLocationChanged(it) } ?: kotlin.run {
                locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    ?.also {
                        onLocationChanged(it)
                    }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "can't get last known location", e)
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLastKnownLocation(): GeoPoint? {
        return try {
            // Falls back to a fresh service lookup, so the call also works before init or after
            // clear.
            val lm = locationManager ?: context.getSystemService(Context.LOCATION_SERVICE)
                    as? LocationManager
            val lastKnownLocation = lm?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            return if (lastKnownLocation == null) {
                lm?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    ?.let { GeoPoint(it.latitude, it.longitude) }
            } else {
                GeoPoint(lastKnownLocation.latitude, lastKnownLocation.longitude)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "can't get last known location", e)
            null
        }
    }

    override fun onLocationChanged(location: Location) {
        // Zoom is left null; only the coordinates are passed on.
        callback?.onLocationUpdate(GeoPoint(location.latitude, location.longitude))
    }

    override fun isInitialized(): Boolean {
        return callback != null
    }

    override fun onProviderDisabled(provider: String) {
        /* do nothing */
    }

    override fun onProviderEnabled(provider: String) {
        /* do nothing */
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        /* do nothing */
    }

    companion object {
        /**
         * Minimum movement in metres before the manager sends another update.
         */
        private const val DEFAULT_MIN_DISTANCE = 10F
    }
}
