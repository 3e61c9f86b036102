/*
 * Defines the log tag used by the assets JSON reader.
 */
package uz.torvilio.data.file

import kz.albevo.sdk.util.Logger

internal val TAG = Logger.makeLogTag(AssetsJsonNodeReader::class.java.simpleName)
