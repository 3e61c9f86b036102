/*
 * Serves the app's endpoints, key and id from the settings store, falling back to the build's
 * constants. Each delegated property calls setting, which appends its key to keys while the object
 * initializes, so reset can remove every stored override in one pass. The store is looked up
 * through Settings.getInstance on each access, and nothing is cached here.
 */
package uz.avtoelon.core.config

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kz.albevo.sdk.util.Settings
import uz.avtoelon.BuildConfig

/**
 * The endpoints, app key and id that the app starts with. Each value is the build's
 * ([BuildConfig]) unless the developer options stored another one in the settings; [reset] drops
 * the stored values. Read after Settings.initialize.
 */
object BuildConfigController {

    private const val BUILD_TYPE_KEY = "build_config_build_type"
    /**
     * Starts with the build type key, and each setting() call appends its own. That is why this
     * list must be declared before the delegated properties.
     */
    private val keys = mutableListOf(BUILD_TYPE_KEY)

    /**
     * Fetched on each use, so a value written from the developer options is seen on the next read.
     */
    private val editor: Settings.Editor
        get() = Settings.getInstance().editor

    /**
     * Falls back to BuildConfig.BUILD_TYPE when nothing is stored, and the string is turned into a
     * BuildType by fromStringValue.
     */
    var buildType: BuildType
        get() = BuildType.fromStringValue(editor.getString(BUILD_TYPE_KEY, BuildConfig.BUILD_TYPE))
        set(value) = editor.putString(BUILD_TYPE_KEY, value.value)

    var apiEndpoint by setting("api_endpoint", BuildConfig.API_ENDPOINT)
    var appEndpoint by setting("app_endpoint", BuildConfig.APP_ENDPOINT)
    var msEndpoint by setting("ms_endpoint", BuildConfig.MS_ENDPOINT)
    var authEndpoint by setting("auth_endpoint", BuildConfig.AUTH_ENDPOINT)
    var apiPayEndpoint by setting("api_pay_endpoint", BuildConfig.API_PAY_ENDPOINT)
    var payEndpoint by setting("pay_endpoint", BuildConfig.PAY_ENDPOINT)
    var messageEndpoint by setting("message_endpoint", BuildConfig.MESSAGE_ENDPOINT)
    var websocketEndpointV2 by setting("websocket_endpoint_v2", BuildConfig.WEBSOCKET_ENDPOINT_V2)
    var webviewEndpoint by setting("webview_endpoint", BuildConfig.WEBVIEW_ENDPOINT)
    var cdnProperty by setting("cdn_property", BuildConfig.CDN_PROPERTY)
    var npsEndpoint by setting("nps_endpoint", BuildConfig.NPS_ENDPOINT)
    var spaWebViewEndpoint by setting("spa_webview_endpoint", BuildConfig.SPA_WEBVIEW_ENDPOINT)
    var newsWebViewEndpoint by setting("news_webview_endpoint", BuildConfig.NEWS_WEBVIEW_ENDPOINT)
    var newsApiEndpoint by setting("news_api_endpoint", BuildConfig.NEWS_API_ENDPOINT)
    /**
     * These are read-only here, but their keys are still registered, so reset also clears any
     * stored value.
     */
    val experimentsEndpoint by setting("experiments_endpoint", BuildConfig.EXPERIMENTS_ENDPOINT)
    val grafanaEndpoint by setting("grafana_endpoint", BuildConfig.GRAFANA_ENDPOINT)
    val pingEndpoint by setting("ping_endpoint", BuildConfig.PING_ENDPOINT)
    val appKey by setting("app_key", BuildConfig.APP_KEY)
    val appId by setting("app_id", BuildConfig.APP_ID)

    /**
     * Taken straight from the build and never stored, so reset and stored settings do not affect
     * it.
     */
    val cdnEnabled: Boolean
        get() = BuildConfig.CDN_ENABLED

    /**
     * Removes every key registered by the delegates; afterwards each getter returns its build
     * default.
     */
    fun reset() = keys.forEach(editor::remove)

    private fun setting(key: String, defaultValue: String): ReadWriteProperty<Any?, String> {
        keys += key
        return object : ReadWriteProperty<Any?, String> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): String =
                editor.getString(key, defaultValue) ?: defaultValue

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) =
                editor.putString(key, value)
        }
    }
}
