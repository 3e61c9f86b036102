/*
 * Form field names used by ApiSendReportRequest.toMap; changing one changes the name the server
 * receives.
 */
package uz.avtoelon.report.data.model

internal const val EMAIL_PARAMETER = "email"

internal const val MESSAGE_PARAMETER = "message"

internal const val PLATFORM_PARAMETER = "platform"

internal const val VERSION_PARAMETER = "version"

internal const val HASH_PARAMETER = "hash"

internal const val MANUFACTURER_PARAMETER = "manufacturer"

internal const val MODEL_PARAMETER = "model"
