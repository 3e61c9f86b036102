/*
 * Switches device connectivity on and off in instrumented tests and can wait until a project URL
 * answers. Below Android Q, only Wi-Fi is toggled through WifiManager. From Q on, Wi-Fi and mobile
 * data are both switched through UiDevice shell commands. The checked enable first turns the
 * network on, then retries the connection probe for up to 30 seconds.
 */
package kz.albevo.kolespresso.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.UiDevice
import org.awaitility.Awaitility
import org.junit.Assert
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

class Tools {
    /**
     * Obtained from the running instrumentation, so Tools can only be built inside an instrumented
     * test.
     */
    val device: UiDevice = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())
    /**
     * Filled with "enable" or "disable", giving for example "svc wifi enable".
     */
    private val svcWiFiCommand = "svc wifi %s"
    private val svcDataCommand = "svc data %s"

    @Throws(IOException::class)
    fun enableInternet(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            changeWifiState(true, context)
        } else {
            setInternetSettings("enable")
        }
    }

    @Throws(IOException::class)
    fun enableInternetWithCheckingConnection(projectUrl: String, context: Context) {
        enableInternet(context)

        // A probe that throws is treated like a failed assert and retried; after 30 seconds with
        // no success, Awaitility fails the test.
        Awaitility.await().atMost(30, TimeUnit.SECONDS).ignoreExceptions().untilAsserted {
            Assert.assertTrue(
                hasActiveInternetConnection(
                    projectUrl = projectUrl,
                    context = context
                )
            )
        }
    }


    @Throws(IOException::class)
    fun disableInternet(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            changeWifiState(false, context)

        } else {
            setInternetSettings("disable")
        }
    }

    private fun changeWifiState(state: Boolean, context: Context) {
        // Uses the application context to get the Wi-Fi service; the state change goes through
        // WifiManager, not a shell command.
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.setWifiEnabled(state)
    }

    private fun hasActiveInternetConnection(projectUrl: String, context: Context): Boolean {
        // The HTTP probe is skipped and false returned when no network is reported as connected.
        return if (verifyAvailableNetwork(context = context)) {
            try {
                val urlConnection: HttpURLConnection =
                    URL(projectUrl).openConnection() as HttpURLConnection
                // A 1.5-second connect timeout keeps each probe well short of the 30-second wait.
                urlConnection.connectTimeout = 1500
                try {
                    urlConnection.connect()
                    // Only status 200 counts; any other code, or an IOException, returns false, so
                    // the waiting loop tries again.
                    urlConnection.responseCode == 200
                } finally {
                    // The connection is closed whether or not connect or the status read throws.
                    urlConnection.disconnect()
                }
            } catch (e: IOException) {
                false
            }
        } else false
    }

    // Toggles both Wi-Fi and mobile data through the shell "svc" commands
    @Throws(IOException::class)
    private fun setInternetSettings(state: String) {
        var command = String.format(svcWiFiCommand, state)
        // Wi-Fi is switched first, then mobile data, and both use the same state word.
        device.executeShellCommand(command)
        command = String.format(svcDataCommand, state)
        device.executeShellCommand(command)
    }

    private fun verifyAvailableNetwork(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // A null active network, as in airplane mode, counts as unavailable.
        return networkInfo != null && networkInfo.isConnected
    }

}
