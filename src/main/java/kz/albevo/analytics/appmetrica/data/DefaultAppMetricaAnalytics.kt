package kz.albevo.analytics.appmetrica.data

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.UserProfile
import java.util.UUID
import kz.albevo.analytics.appmetrica.domain.AppMetricaAnalytics

internal class DefaultAppMetricaAnalytics(
    private val application: Application
) : AppMetricaAnalytics {

    private var activated = false

    /**
     * AppMetrica throws on a key that is not a UUID, such as the placeholder that stands in the
     * source for the project's key; without a key it stays off, as Adjust does with a malformed token.
     */
    override fun activate(apiKey: String) {
        if (runCatching { UUID.fromString(apiKey) }.isFailure) return
        YandexMetrica.activate(application, YandexMetricaConfig.newConfigBuilder(apiKey).build())
        activated = true
    }

    override fun enableActivityAutoTracking() {
        if (!activated) return
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun sendEvent(eventName: String, params: Map<String, Any>) {
        if (!activated) return
        YandexMetrica.reportEvent(eventName, params)
    }

    override fun setUserProperty(key: String, value: String?) {
        if (!activated) return
        val attribute = Attribute.customString(key)
        val update = if (value == null) attribute.withValueReset() else attribute.withValue(value)
        YandexMetrica.reportUserProfile(UserProfile.newBuilder().apply(update).build())
    }

    override fun setNotificationProperty(isEnabled: Boolean) {
        if (!activated) return
        YandexMetrica.reportUserProfile(
            UserProfile.newBuilder().apply(Attribute.notificationsEnabled().withValue(isEnabled)).build()
        )
    }
}
