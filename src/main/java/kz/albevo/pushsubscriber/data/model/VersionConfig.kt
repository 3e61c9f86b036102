/*
 * Derives first-start and upgrade flags from the current and stored app versions.
 */
package kz.albevo.pushsubscriber.data.model

data class VersionConfig(
    val applicationVersion: Int,
    val applicationVersionName: String?,
    val storedApplicationVersion: Int,
    val deviceOsVersion: String
) {
    val isFirstStart: Boolean
        get() = storedApplicationVersion == -1
    /**
     * A stored value of -1 (first start) also counts as increased when the current version is
     * non-negative.
     */
    val isVersionIncreased: Boolean
        get() = storedApplicationVersion < applicationVersion
}
