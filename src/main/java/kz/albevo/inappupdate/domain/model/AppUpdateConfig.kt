/*
 * Settings for offering an update: a cap on how often it is shown, a wait in days, and the running
 * version code.
 */
package kz.albevo.inappupdate.domain.model

data class AppUpdateConfig(
    val showMaxCount: Int,
    val waitDaysBeforeOffer: Int,
    val currentVersionCode: Int,
)
