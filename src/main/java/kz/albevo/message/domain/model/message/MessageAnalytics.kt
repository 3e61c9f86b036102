package kz.albevo.message.domain.model.message

/**
 * Key names sent with message analytics events; renaming a value changes the reported parameter.
 */
internal const val MESSAGE_ANALYTIC_ADVERT_ID = "advert_id"
internal const val MESSAGE_ANALYTIC_LABEL = "label"
internal const val MESSAGE_ANALYTIC_KIND = "kind"
internal const val MESSAGE_ANALYTIC_TYPE = "type"

internal const val MESSAGE_ANALYTIC_REQUEST_ID = "requestId"

/**
 * Analytics parameters the server attaches to a message, by key.
 */
typealias MessageAnalytics = Map<String, String>
