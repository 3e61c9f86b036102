/*
 * Implements AppMetricaAnalytics through the static YandexMetrica API, bound to the application.
 */
package kz.albevo.analytics.appmetrica.data

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import kz.albevo.analytics.appmetrica.domain.AppMetricaAnalytics

internal class DefaultAppMetricaAnalytics(
    private val application: Application
) : AppMetricaAnalytics {

    /**
     * Builds the config from the API key alone, leaving every other builder option at its default.
     */
    override fun activate(apiKey: String) {
        YandexMetrica.activate(application, YandexMetricaConfig.newConfigBuilder(apiKey).build())
    }

    override fun enableActivityAutoTracking() {
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun sendEvent(eventName: String, params: Map<String, Any>) {
        YandexMetrica.reportEvent(eventName, params)
    }

    /**
     * Each call sends a profile update with one custom string attribute.
     */
    override fun setUserProperty(key: String, value: String?) {
        val attribute = Attribute.customString(key)
        // A null value resets the attribute instead of setting it.
        val update = if (value == null) attribute.withValueReset() else attribute.withValue(value)
        YandexMetrica.reportUserProfile(UserProfile.newBuilder().apply(update).build())
    }

    /**
     * Sets the built-in notifications-enabled attribute.
     */
    override fun setNotificationProperty(isEnabled: Boolean) {
        YandexMetrica.reportUserProfile(
            UserProfile.newBuilder().apply(Attribute.notificationsEnabled().withValue(isEnabled)).build()
        )
    }
}
