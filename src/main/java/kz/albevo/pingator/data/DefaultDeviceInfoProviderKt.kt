/*
 * Sets the log tag that the device info provider uses for its error messages.
 */
package kz.albevo.pingator.data

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag("DefaultDeviceInfoProvider")
