package kz.albevo.pingator.data.api

import kz.albevo.sdk.util.Logger

/**
 * Tag for [Logger]
 */
internal val DEFAULT_PING_SERVICE_TAG = Logger.makeLogTag("DefaultPingService")

/**
 * If port value in [URI] is [UNDEFINED_PORT], it equals -1
 */
internal const val UNDEFINED_PORT = -1

internal const val DEFAULT_PATH = "/"
/**
 * Only this exact code counts as a successful result upload.
 */
internal const val SUCCESS_STATUS_CODE = 200
