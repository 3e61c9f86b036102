/*
 * Constants for CursorWindowFacade: the reflected field name, the kilobyte multiplier and its log
 * tag.
 */
package uz.torvilio.launcher

import kz.albevo.sdk.util.Logger

internal const val CURSOR_FIELD = "sCursorWindowSize"
internal const val BYTE_IN_KILOBYTE = 1024
internal val TAG = Logger.makeLogTag(CursorWindowFacade::class.java.simpleName)
