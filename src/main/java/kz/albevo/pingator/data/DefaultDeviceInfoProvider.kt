/*
 * Collects the device details that go into each ping result. The phone and user ids come from the
 * constructor. The carrier name comes from TelephonyManager. A last known location is read only if
 * a location permission is granted. The client descriptor combines project, app version, OS
 * release and the repository's protocols. Reading the location blocks the calling thread while it
 * waits for the location task, so callers must run off the main thread; the worker uses the IO
 * dispatcher.
 */
package kz.albevo.pingator.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import kz.albevo.pingator.data.api.model.GeoLocation
import kz.albevo.pingator.data.api.model.PingClient
import kz.albevo.pingator.domain.PingProtocolsRepository
import kz.albevo.sdk.util.Logger
import java.util.concurrent.ExecutionException

class DefaultDeviceInfoProvider(
    private val project: String,
    private val appVersion: String,
    private val xPhoneId: String,
    private val userId: Long?,
    private val pingProtocolsRepository: PingProtocolsRepository,
    private val context: Context
) : DeviceInfoProvider {

    override fun getPhoneId() = xPhoneId

    override fun getUserId(): Long? = userId

    override fun getServiceProvider(): String? {
        // The safe cast turns a missing service into null instead of a cast failure.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val serviceProvider = telephonyManager?.networkOperatorName
        // возвращаем null, если оператор так и не задан
        return if (serviceProvider?.isBlank() == true) null else serviceProvider
    }

    override fun getGeoLocation(): GeoLocation? =
        if (isPermissionGranted()) {
            getLocationSafely()
        } else {
            null
        }

    override fun getPingClient(): PingClient = PingClient(
        project, appVersion, Build.VERSION.RELEASE, pingProtocolsRepository.getHttpProtocol(), pingProtocolsRepository.getTlsProtocol()
    )

    private fun isPermissionGranted(): Boolean =
        checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun checkPermission(permissionName: String) =
        ContextCompat.checkSelfPermission(context, permissionName)

    private fun getLocationSafely() =
        try {
            val client = LocationServices.getFusedLocationProviderClient(context)
            // Blocks until the last-location task completes.
            val location = Tasks.await(client.lastLocation)
            // There may be no cached location, which yields null.
            location?.let {
                GeoLocation(location.latitude, location.longitude)
            }
        } catch (e: ExecutionException) {
            Logger.e(TAG, "Cannot get location for pingator ${e.localizedMessage}")
            null
        } catch (e: InterruptedException) {
            Logger.e(TAG, "Cannot get location for pingator ${e.localizedMessage}")
            null
        }
}
