/*
 * Log tag and missing-value default for the user preference storage.
 */
package uz.avtoelon.data.preference

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("CurrentUserStorage")

internal const val EMPTY_VALUE = ""
