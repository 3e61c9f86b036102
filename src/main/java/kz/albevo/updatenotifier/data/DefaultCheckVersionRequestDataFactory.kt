/*
 * Builds the parameter map for a version-check request. The fixed app and device fields come
 * first, then the caller's extra data. Any Lazy values in the extras are resolved each time the
 * map is built.
 */
package kz.albevo.updatenotifier.data

import android.os.Build
import java.util.Locale
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.updatenotifier.domain.CheckVersionRequestDataFactory

/**
 * Фабрика данных запроса
 *
 * @param appVersion версия приложения
 * @param isTablet это планшет
 * @param buildName название сборки
 * @param localeRepository репозиторий настроек локали
 */
class DefaultCheckVersionRequestDataFactory(
        private val appVersion: String,
        private val isTablet: Boolean,
        private val buildName: String,
        private val additionalData: Map<String, Any> = mapOf(),
        private val localeRepository: LocaleRepository) : CheckVersionRequestDataFactory {

    /**
     * If a key appears in both maps, the extra data wins, because the right-hand map of +
     * overrides the left.
     */
    override fun create(): Map<String, Any> {
        return mapOf(
                "appVersion" to appVersion,
                "os" to "android",
                "osVersion" to Build.VERSION.SDK_INT.toString(),
                "deviceType" to (if (isTablet) "Tablet" else "Phone"),
                "lang" to localeRepository.getPreferenceLanguage(),
                "buildName" to getBuildNameParam(buildName)
        ) + unpackAdditionalData()
    }

    private fun unpackAdditionalData(): Map<String, Any> {
        // A Lazy value is replaced by what it computes, so lazy { "x" } becomes "x". If it
        // computes null, the Lazy object itself is kept.
        return additionalData.entries
                .associate { it.key to if (it.value is Lazy<*>) { (it.value as Lazy<*>).value ?: it.value }  else it.value }
    }

    /**
     * Lowercasing with Locale.ROOT ignores the device language. Any name containing "huawei" in
     * any case, such as "HuaweiRelease", gives "huawei"; every other name gives "google".
     */
    private fun getBuildNameParam(buildName: String) =
        if (buildName.lowercase(Locale.ROOT).contains("huawei")) {
            "huawei"
        } else {
            "google"
        }

}
