/*
 * Immutable holder of three Long expiry periods, named in days, hours and minutes.
 */
package kz.albevo.npsavtoelon.domain.model

data class NpsTimeConfig(
    val answeredTimeExpireDays: Long,
    val unansweredTimeExpireHours: Long,
    val unshownTimeExpireMinutes: Long
)
