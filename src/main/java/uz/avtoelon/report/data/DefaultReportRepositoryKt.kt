/*
 * Log tag and format constants for the report repository.
 */
package uz.avtoelon.report.data

import kz.albevo.sdk.util.Logger

internal val TAG: String = Logger.makeLogTag("DefaultReportRepository")

internal const val PLATFORM_FORMAT = "android_%d"

internal const val EMPTY_STRING = ""
