/*
 * Report sender settings; sending is off and expiration unset unless given.
 */
package kz.albevo.reportsender.domain.model

data class ReportSenderConfigData(
    val reportSenderEnabled: Boolean = false,
    val logExpirationTimeInMinutes: Long? = null
)
