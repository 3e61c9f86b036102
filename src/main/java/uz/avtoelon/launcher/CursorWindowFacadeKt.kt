/*
 * Shared values for CursorWindowFacade: the reflected field name, the bytes-per-kilobyte factor
 * and the log tag.
 */
@file:JvmName("CursorWindowFacadeKt")

package uz.avtoelon.launcher

import kz.albevo.sdk.util.Logger

internal const val CURSOR_FIELD = "sCursorWindowSize"

internal const val BYTE_IN_KILOBYTE = 1024

internal val TAG: String = Logger.makeLogTag("CursorWindowFacade")
