/*
 * Request path, query parameter names and their default values, plus the log tag for the
 * live-adverts network call.
 */
package uz.avtoelon.comments.useradverts.data.datasource

import kz.albevo.sdk.util.Logger

internal const val APP_USER_ADVERTS_LIVE = "/user/adverts/live/"

internal const val LIMIT = "limit"

/**
 * Fixed page size; with offset 0, each call asks only for the first 50 adverts.
 */
internal const val DEFAULT_LIMIT_VALUE = 50

internal const val OFFSET = "offset"

internal const val DEFAULT_LIMIT_OFFSET_VALUE = 0

internal const val WITH_STATISTICS = "withStatistics"

internal const val DEFAULT_WITH_STATISTICS_VALUE = false

internal const val WITH_PAYMENT = "withPayment"

internal const val DEFAULT_WITH_PAYMENT_VALUE = false

/**
 * The log tag is derived from the data source's class simple name.
 */
internal val TAG: String = Logger.makeLogTag(DefaultCommentsAdvertNetworkDataSource::class.java.simpleName)
