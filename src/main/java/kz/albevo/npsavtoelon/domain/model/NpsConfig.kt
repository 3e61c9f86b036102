/*
 * Immutable holder grouping an enabled flag, a host string, and app and time settings.
 */
package kz.albevo.npsavtoelon.domain.model

data class NpsConfig(val isNpsEnabled: Boolean, val host: String, val appConfig: NpsAppConfig, val timeConfig: NpsTimeConfig)
