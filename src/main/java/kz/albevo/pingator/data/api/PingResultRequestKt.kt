package kz.albevo.pingator.data.api

import kz.albevo.sdk.util.Logger

/**
 * Tag for [Logger]
 */
internal val PING_RESULT_REQUEST_TAG = Logger.makeLogTag("PingResultRequest")
