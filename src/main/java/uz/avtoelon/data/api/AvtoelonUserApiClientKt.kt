/*
 * Holds the log tag shared by the user API client's logs.
 */
package uz.avtoelon.data.api

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("AvtoelonUserApiClient")
