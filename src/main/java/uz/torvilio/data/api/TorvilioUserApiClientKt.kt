/*
 * Holds the log tag, parameter name and endpoint path used by TorvilioUserApiClient.
 */
@file:JvmName("TorvilioUserApiClientKt")

package uz.torvilio.data.api

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(TorvilioUserApiClient::class.java.simpleName)
internal const val EMAIL = "email"
internal const val USER_GET_ONE = "/v1/user/getOne.json"
